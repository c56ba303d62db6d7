/*
 * Lists the pending requests addressed to MainActivity.numeroCelular and lets the user allow or
 * deny each one. buscar hands this activity to a TransacaoTask2 as its Transacao: execute fetches
 * the list from the web service into listaUsuario, and update binds that list to the ListView.
 * Tapping a row stores the chosen Usuario and the allow or deny choice in fields. A
 * TransacaoAscClass then runs executar to send the answer and atualizar to reload the list. A
 * banner AdView is added to the propaganda layout and follows the activity's pause, resume and
 * destroy.
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvetix.allpeople.adapter.AdapterUsuario;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoAsc;
import com.zenvetix.allpeople.task.TransacaoAscClass;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class Solicitacoes extends Activity implements Transacao, TransacaoAsc{

	private TransacaoTask2 task;
	private TransacaoAscClass segundaTransacao;
	/**
	 * Row picked in the last tap. executar reads its id, so it has to be set before
	 * startSegundaTransacao runs.
	 */
	private Usuario usuarioLista;
	private List<Usuario> listaUsuario;
	private ListView listaNumero;
	/**
	 * Answer chosen in the dialog: true sends "SIM" and false sends "NEGADO".
	 */
	private boolean permitir = false;
	private AdView adView;
	int resultado = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solicitacoes);
		
		this.adView = new AdView(this);
		this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    this.adView.setAdSize(AdSize.SMART_BANNER);
	
	    LinearLayout layout = (LinearLayout)findViewById(R.id.propaganda);
	    layout.addView(this.adView);
	    AdRequest adRequest =  new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		
		// Must be found before buscar and clickLista, because both use it.
		listaNumero = (ListView)findViewById(R.id.listViewSolicitacoes);
		
		buscar();
		
		clickLista();
		
	} //onCreate
	
	private void buscar(){
		 // Cleared first so that a failed fetch leaves null, and update then shows the empty
		 // message instead of the previous list.
		 listaUsuario = null;
		 startTask(this);
	  }
	
	protected void startTask(Transacao t) {
	    this.task = new TransacaoTask2(this,t,R.string.carregando,R.string.aguarde);
	    this.task.execute();
	  }//startTask
	
	
	@Override
	public void execute() throws Exception {
		
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		
		listaUsuario = cws.listaSolicitacoesPendentes(MainActivity.numeroCelular);
	}

	@Override
	public void update() {
		// Only null triggers the toast. An empty but non-null list gets an adapter with no rows
		// and no message.
		if(listaUsuario != null){
			AdapterUsuario adUsu = new AdapterUsuario(this, listaUsuario);
			listaNumero.setAdapter(adUsu);
		} else {
			listaNumero.setAdapter(null);
			Toast.makeText(getBaseContext(), getString(R.string.nenhuma_solicitacao), Toast.LENGTH_LONG).show();
		}
	}
	
	public void clickLista() {
		listaNumero.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The adapter is an AdapterUsuario, so getItem returns the Usuario for that row.
				usuarioLista = (Usuario)parent.getAdapter().getItem(position);
				
				AlertDialog.Builder mensagem=new AlertDialog.Builder(Solicitacoes.this);
				final CharSequence[] items={getString(R.string.permitir), getString(R.string.negar), getString(R.string.cancelar)};
				mensagem.setItems(items , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The tapped label is compared with the resource strings, so if two labels
						// were equal the first matching branch would win. Cancelar only dismisses
						// the dialog.
						String opcao = (String) items[item];
						if(opcao.equals(getString(R.string.permitir))){
							
							// The flag is set before atualizarPermissao because executar reads it
							// when the transaction runs.
							permitir = true;
							atualizarPermissao();
						
						} else if(opcao.equals(getString(R.string.negar))){
							
							permitir = false;
							atualizarPermissao();
							
						} else if(opcao.equals(getString(R.string.cancelar))){
							
							dialog.cancel();
						}
					}
				});
				mensagem.setTitle("Opções");
				AlertDialog alert=mensagem.create();
				alert.show();
				
			} //onItemClick
		});//setOnItemClickListener
	}//clickLista

	public void mostraMensagem(String titulo, String msg){
		AlertDialog.Builder mensagem=new AlertDialog.Builder(Solicitacoes.this);
		mensagem.setTitle(titulo);
		mensagem.setMessage(msg);
		mensagem.setNeutralButton("OK", null);
		mensagem.show();
	}//mostraMensagem
	
	private void atualizarPermissao(){
		startSegundaTransacao(this);
	}//atualizarPermissao
 
	protected void startSegundaTransacao(TransacaoAsc t) {
		this.segundaTransacao = new TransacaoAscClass(this, t, R.string.carregando, R.string.aguarde);
		this.segundaTransacao.execute();
	}//startSegundaTransacao

	@Override
	public void executar() throws Exception {
		try {

			ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);


			if (permitir) {

				// Sends the request's user id, this phone's number and the answer text.
				cws.atualizaSolicitacoesPendente(usuarioLista.getId().toString(), MainActivity.numeroCelular, "SIM");

			} else {

				cws.atualizaSolicitacoesPendente(usuarioLista.getId().toString(), MainActivity.numeroCelular, "NEGADO");
			}
		}catch (Exception e){
			e.printStackTrace();
			mostraToast();
		}
	}//executar

	private void mostraToast(){
		try {
			Toast.makeText(this, getString(R.string.erro_atualizar), Toast.LENGTH_LONG).show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}//mostraToast


	@Override
	public void atualizar() {
		// Fetches the pending list again after an answer was sent.
		buscar();
	}//atualizar


	@Override
	public void onPause() {
		// The ad is paused before the activity itself pauses, and it is resumed only after
		// super.onResume.
		this.adView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.adView.resume();
	}
	
	@Override
	public void onDestroy() {
		this.adView.destroy();
		super.onDestroy();
	}
} //Classe
