/*
 * Lets a user ask for a password recovery by e-mail. The screen checks the typed address, then
 * passes itself as the Transacao to TransacaoTask2. Its execute method sends the stored number and
 * the address to the web service and keeps the reply code in retorno, which update turns into a
 * dialog. If MainActivity.usuario is set, the address is prefilled and the field is locked.
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.util.Util;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdView;

public class RecuperaSenha extends Activity implements Transacao {
		
	private Button btnEnviar;
	private Button btnVoltar;
	private EditText editEmail;
	/**
	 * Reply code from the web service. execute writes it and update reads it, so update is only
	 * meaningful after execute has run; before any call it stays 0.
	 */
	private int retorno =0; 
	private TextView textViewAlt;
	
	private AdView adView;
		
	private TransacaoTask2 task;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recupera_senha);
		btnEnviar =(Button)findViewById(R.id.btnEnviarEmail);
		btnVoltar =(Button)findViewById(R.id.btnVoltarEmail);
	
		editEmail =(EditText)findViewById(R.id.editTextEmailCad);
		
		textViewAlt =(TextView)findViewById(R.id.textViewUsuarioAlt);
		
		
		
		try{
			
			// For a known user, the registered address is shown and the field is disabled, so the
			// request uses that address. Any exception is only logged, and the field stays
			// editable.
			if(MainActivity.usuario!=null){
							
				editEmail.setText(MainActivity.usuario.geteMail());
				editEmail.setEnabled(false);
				textViewAlt.setText("E-mail cadastrado!");
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			
		}						
		
		clickEnviar();
		clickVoltar();
		
	}
	
	private void clickEnviar(){
		btnEnviar.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {	
				// The empty check comes before validaEmail, so a blank field gets the plain e-mail
				// prompt rather than the invalid-address message.
				if (editEmail.getText().toString().equals("")){
					new ControleSqLite(RecuperaSenha.this).mostraMensagem(getString(R.string.info), getString(R.string.email));
				} else if(new Util(RecuperaSenha.this).validaEmail(editEmail.getText().toString())){
					enviar();				
				}else{
					new ControleSqLite(RecuperaSenha.this).mostraMensagem(getString(R.string.info), getString(R.string.email_invalido));
				}
			}
		});
	}
	
	private void clickVoltar(){
		btnVoltar.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {	
				finish();
			}
		});
	}

	public void enviar(){
		startTask(this);
	}
	
	protected void startTask(Transacao t) {
		task = new TransacaoTask2(this, t, R.string.verificando, R.string.aguarde);
		task.execute();
	}

	@Override
	public void execute() throws Exception {
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		// The number comes from the local SQLite store; only the address comes from the form.
		retorno  = cws.recuperaSenha(new ControleSqLite(this).getNumero(), editEmail.getText().toString());
		
	}

	@Override
	public void update() {
		// Codes 0 to 4 each pick a message, and any other value shows nothing. Only code 0 uses
		// this class's own mostraMensagem, so success is the one case that ends the screen on OK.
		if(retorno == 0){
			mostraMensagem(getString(R.string.info), getString(R.string.senha_enviada));
		}else if (retorno == 1){
			new ControleSqLite(this).mostraMensagem(getString(R.string.info), getString(R.string.email_nao));
		}if(retorno == 2){
			new ControleSqLite(this).mostraMensagem(getString(R.string.erro), getString(R.string.erro_dados));
		}if(retorno == 3){
			new ControleSqLite(this).mostraMensagem(getString(R.string.erro), getString(R.string.erro_email));
		}if(retorno == 4){
			new ControleSqLite(this).mostraMensagem(getString(R.string.erro), getString(R.string.erro_servidor));
		}
	
	}
	/**
	 * The OK button here finishes the activity as well as closing the dialog.
	 */
	public void mostraMensagem(String titulo, String msg){
		AlertDialog.Builder mensagem = new AlertDialog.Builder(this);
		mensagem.setTitle(titulo);
		mensagem.setMessage(msg);
		mensagem.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();	
			}
		});	
		mensagem.show();
	
	}
	@Override
	public void onPause() {
	  // The null checks let these lifecycle hooks run whether or not an ad view is present.
	  if (adView != null) {
	    adView.pause();
	  }
	  super.onPause();
	}

	@Override
	public void onResume() {
	  super.onResume();
	  if (adView != null) {
	    adView.resume();
	  }
	}

	@Override
	public void onDestroy() {
	  if (adView != null) {
	    adView.destroy();
	  }
	  super.onDestroy();
	}
}
