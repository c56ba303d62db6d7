/*
 * Shows a banner ad and lists the users that the web service returns for the signed-in user's id,
 * which is read from MainActivity's static usuario. carregar hands this activity to a
 * TransacaoTask2 as its Transacao. execute() stores the web result in listaUsuario, and update()
 * reads that field to fill the list, so update() must run after execute(). Tapping a row, or the
 * button for the user's own record, goes through chamaTela. chamaTela opens Mapa only when the
 * chosen user has a phone number.
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvetix.allpeople.adapter.AdapterUsuario;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class Localizar extends Activity implements Transacao{

	private TransacaoTask2 task;
	private Button btnMeuTrajeto; 
	/**
	 * update() binds this list to the ListView when it is non-null and shows a "number not found"
	 * toast when it is null.
	 */
	private List<Usuario> listaUsuario;
	private ListView listaNumeros;
	private AdView adView;
	
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.localizar);
	        adView = new AdView(this);
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        adView.setAdSize(AdSize.SMART_BANNER);
	        LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
	        // The ad view has no place in the layout file, so it is added to the propaganda
	        // container at run time.
	        layout.addView(adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest); 
	        listaNumeros = (ListView) findViewById(R.id.listViewNumeroPes);
	        btnMeuTrajeto = (Button) findViewById(R.id.btnMinhaLocalizacao);

			carregar();
			clickLista();
			clickMeuTrajeto();
	    }
	   
	   private void clickMeuTrajeto() {
		   
		   btnMeuTrajeto.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {		
					// Uses MainActivity's static usuario, so the map opens for the signed-in user.
					// That field must already be set when the button is pressed.
					chamaTela(MainActivity.usuario);
				}
			});
	}
	   
	   private void carregar() {
	      startTask(this);
	   }
		    
	   protected void startTask(Transacao t) {
		   task = new TransacaoTask2(this, t, R.string.carregando, R.string.aguarde);		    	
		   task.execute();
	   }

	   /**
	    * Fails with a NullPointerException if MainActivity.usuario is still null, because its id
	    * is read before any call is made.
	    */
	   public void execute() throws Exception {
		   ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		   listaUsuario = cws.listaUsuarioPermissao(MainActivity.usuario.getId().toString());
	   }
	
	   public void update() {
		  if (listaUsuario != null) {
			  AdapterUsuario adUsu = new AdapterUsuario(this, listaUsuario);
			  listaNumeros.setAdapter(adUsu);	
		  } else {
			  Toast.makeText(getBaseContext(), getString(R.string.numeroNaoEncontrado), Toast.LENGTH_LONG).show();
		  }
	   }
	   
	   public void clickLista() {

		   listaNumeros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
					// The adapter built in update() holds the Usuario objects, so the row's item
					// can be cast straight back to Usuario.
					final Usuario usuarioLista = (Usuario) parent.getAdapter().getItem(position);
					AlertDialog.Builder mensagem = new AlertDialog.Builder(Localizar.this);
					final CharSequence[] items = {getString(R.string.ver_localizacao), 
					getString(R.string.cancelar)};
					mensagem.setItems(items, new DialogInterface.OnClickListener() {
							
						    public void onClick(DialogInterface dialog, int item) {						    	
						        // The tapped option is found by comparing its label with the same
						        // string resources used to build items. If those labels change,
						        // the two places must change together.
						        String opcao = (String)items[item];
						        if (opcao.equals(getString(R.string.ver_localizacao))) {
						        	   chamaTela(usuarioLista);
						        } else if (opcao.equals(getString(R.string.cancelar))) {
						            dialog.cancel();
						        }
						    }
					});									
					mensagem.setTitle("Opções");
					AlertDialog alert = mensagem.create();
					alert.show();
				}
			});	   
	   }
	   
	   /**
	    * Requires a phone number: a null or empty celular shows an error dialog instead. Otherwise
	    * the whole Usuario goes to Mapa as the "USUARIO" extra.
	    */
	   private void chamaTela(Usuario usuario) {
		   
		   if  (usuario.getCelular() == null || usuario.getCelular().isEmpty()) {
			   mostraMensagem("Erro", "Contato sem número cadastrado");
		   } else {
		       Intent myIntent = new Intent(Localizar.this, Mapa.class);
		       myIntent.putExtra("USUARIO", usuario);
		       startActivity(myIntent);
		   }
	   }
	   
		public void mostraMensagem(String titulo, String msg){
			AlertDialog.Builder mensagem = new AlertDialog.Builder(Localizar.this);
			mensagem.setTitle(titulo);
			mensagem.setMessage(msg);
			// A null listener means OK only closes the dialog.
			mensagem.setNeutralButton("OK", null);
			mensagem.show();
		}
	   @Override
	   public void onPause() {
		    // The ad is paused before the activity pauses and resumed after it resumes, mirroring
		    // each other. It is destroyed before the activity is torn down.
		    adView.pause();
		    super.onPause();
		   }

	   @Override
	   public void onResume() {
		   super.onResume();
		    adView.resume();
		  }

	   @Override
	   public void onDestroy() {
	     adView.destroy();
	     super.onDestroy();
	   }
}
