/*
 * Lists the users returned by the web service as permitted for this phone's number and lets the
 * user revoke one by tapping it. Loading goes through TransacaoTask2 with execute filling
 * listaUsuario and update binding it to the list. Revoking goes through TransacaoAscClass with
 * executar calling the web service and atualizar reloading the list. The tapped user is kept in
 * usuarioLista between the choice dialog and executar.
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

public class Permissoes extends Activity implements Transacao, TransacaoAsc {

	private ListView listaNumero;
	private List<Usuario> listaUsuario;
	private TransacaoTask2 task;
	private Usuario usuarioLista;
	private TransacaoAscClass segundaTransacao;
	private AdView adView;
	int resultado = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.permissoes);

		// The banner is created unconditionally here, so the lifecycle methods below use adView
		// without null checks.
		adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        
        LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
        layout.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
		listaNumero = (ListView) findViewById(R.id.listViewPermissoes);
		
		// chama a pesquisa
		buscar();		
		clickLista();
		
	}

	private void buscar() {
		// Cleared first so that if execute fails to assign it, update shows the empty message
		// instead of the old list.
		listaUsuario = null;
		startTask(this);
	}

	protected void startTask(Transacao t) {
		task = new TransacaoTask2(this, t, R.string.carregando, R.string.aguarde);
		task.execute();
	}

	@Override
	public void execute() throws Exception {

		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		listaUsuario = cws.listaUsuarioPermitidos(MainActivity.numeroCelular);
	}

	@Override
	public void update() {
		if (listaUsuario != null) {
			AdapterUsuario adUsu = new AdapterUsuario(this, listaUsuario);
			listaNumero.setAdapter(adUsu);
		} else {
			// Clearing the adapter removes stale rows, such as the last user just revoked.
			listaNumero.setAdapter(null);
			Toast.makeText(getBaseContext(), getString(R.string.nenhuma_permissao), Toast.LENGTH_LONG).show();
		}
	}

	// click na lista de contatos
	public void clickLista() {
		listaNumero.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// Recupera os dados do usuario
				usuarioLista = (Usuario) parent.getAdapter().getItem(position);

				AlertDialog.Builder mensagem = new AlertDialog.Builder(Permissoes.this);

				// lista de itens para adicionar
				final CharSequence[] items = { getString(R.string.remover_permissao), getString(R.string.cancelar) };

				mensagem.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int item) {

						// The choice is matched by its label text: item 0 is the remove label and
						// item 1 the cancel label.
						String opcao = (String) items[item];

						if (opcao.equals(getString(R.string.remover_permissao))) {
							// remove
							atualizarPermissao();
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
	 * Shows a dialog with the given title and text and a single OK button that just closes it.
	 */
	public void mostraMensagem(String titulo, String msg) {

		// iniciando uma caixa de mensagem
		AlertDialog.Builder mensagem = new AlertDialog.Builder(this);

		// escolhe o titulo da Activity atual
		mensagem.setTitle(titulo);

		// escolhe o texto a ser mostrado
		mensagem.setMessage(msg);

		// Nao escolhe nada escolhe um texto e mostra a caixa
		mensagem.setNeutralButton("OK", null);
		mensagem.show();
	}

	private void atualizarPermissao() {
		startSegundaTransacao(this);
	}

	protected void startSegundaTransacao(TransacaoAsc t) {
		segundaTransacao = new TransacaoAscClass(this, t, R.string.carregando, R.string.aguarde);
		segundaTransacao.execute();
	}

	@Override
	public void executar() throws Exception {
		try {
			ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
			// Sends "NAO" for the selected user and this phone's number, which removes the
			// permission.
			cws.atualizaSolicitacoesPendente(usuarioLista.getId().toString(), MainActivity.numeroCelular, "NAO");
		} catch (Exception e) {
			e.printStackTrace();
			// A failure is reported with a toast and not rethrown.
			mostraToast();
		}
	}
	
	private void mostraToast(){
		try {
			Toast.makeText(this, getString(R.string.erro_atualizar), Toast.LENGTH_LONG).show();
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
	}

	@Override
	public void atualizar() {
		// Reloads the list so the revoked user disappears from it.
		buscar();
	}
	
	@Override
	public void onPause() {
		// adView is always set in onCreate, so it can be paused and resumed here without a check.
		adView.pause();
		super.onPause();
	}
	
	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
}
