/*
 * Lets the signed-in user search other users through the web service and invite a chosen one, with
 * ads shown around it. Search and invite both run through this activity's single Transacao
 * implementation: the boolean enviar picks which web call execute() makes and which result
 * update() shows. execute() leaves its reply in listaUsuario or resultado, and update() reads it
 * from there. A search fills the list; tapping a row stores it in usuarioLista, sets enviar and
 * starts the invite. A search with no match offers the Convite screen instead.
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvetix.allpeople.adapter.AdapterUsuario;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class AddNumero extends Activity implements Transacao{
	private ListView listaNumero;
	private Button btnPesquisar;
	private Button btnVoltar;
	private Button btnConvidar;
	private EditText editTextPesquisa;
	/**
	 * Row chosen in the list; execute() reads it when enviar is true, so it must be set before an
	 * invite task starts.
	 */
	private Usuario usuarioLista;
	/**
	 * Selects the branch in execute() and update(): true invites usuarioLista, false runs a
	 * search; update() clears it after an invite.
	 */
	private boolean enviar = false;
	private TransacaoTask2 task;
	private List<Usuario> listaUsuario;
	private AdView adView;
	private InterstitialAd interstitial;
	
	/**
	 * Server reply to an invite; update() shows a message only for 0 or 1, so the starting -1 or
	 * any other value shows nothing.
	 */
	int resultado=-1;
	
	/*
	 * Na criação carregar os elementos
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_numero);
		
		// A failure in ad setup only prints a stack trace, so the views below are still wired up.
		try {
			// Cria o anuncio interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		    // Cria uma requisição para carregar o anuncio interstitial.
		    AdRequest adRequest = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequest);   
		    
		    // The interstitial is shown as soon as it loads, and the banner is built only after it
		    // closes; until then adView stays null, which is why the lifecycle methods check it.
		    interstitial.setAdListener(new AdListener() {  
		        public void onAdLoaded() {  
		            displayInterstitial();  
		            super.onAdLoaded();
		        }
		        // Ao fechar o interstitial, carrega o banner
		        @Override
		        public void onAdClosed() {  
		            carregaAdView();  
		            super.onAdClosed();  
		        }  
		    }); 
		                   
			
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		editTextPesquisa = (EditText) findViewById(R.id.editTextPesquisar);
		btnPesquisar	= (Button) findViewById(R.id.btnPesquisar);
		btnVoltar 		= (Button) findViewById(R.id.btnVoltarSms);
		btnConvidar 	= (Button) findViewById(R.id.btnConvite);
		listaNumero 	= (ListView) findViewById(R.id.listViewNumeroPes);
		
		clickPesquisar();
		clickVoltar();
		clickLista();
		clickConvite();
		
	}
	
	public void displayInterstitial() {  
	    // If no ad has loaded yet, nothing is shown.
	    if (interstitial.isLoaded()) {  
	        interstitial.show();  
	    }  
	} 	
	
	/**
	 * Builds a smart banner, adds it to the propaganda layout and requests an ad; each call adds
	 * another AdView to that layout.
	 */
	private void carregaAdView(){
		try {
			// Cria o adView
			adView = new AdView(this);
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		    adView.setAdSize(AdSize.SMART_BANNER);
		    // Adiciona o adview ao linear layout
		    LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
		    layout.addView(adView);
		    
		    // Inicia uma solicitação genérica  
		    AdRequest adRequest = new AdRequest.Builder().build();
		    
		    // Carrega adView com a solicitação.
		    adView.loadAd(adRequest);
		
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	private void clickConvite() {
		btnConvidar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AddNumero.this, Convite.class));
			}
		});
	}
	
	private void clickPesquisar() {
		btnPesquisar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pesquisar();
				// Clears the invite flag so the task's execute() and update() take the search
				// branch.
				enviar = false;
				// Hides the soft keyboard after a search; any failure here is ignored.
				try {
					InputMethodManager imm = (InputMethodManager)getSystemService(
						    Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(btnPesquisar.getWindowToken(), 0);
						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				} catch (Exception e) {
				}
			}
		});
	}
	
	private void clickVoltar() {
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	/**
	 * Starts the invite task; the caller sets enviar and usuarioLista first.
	 */
	private void add() {		
		startTask(this);
	}
	
	/**
	 * método pesquisar
	 */
	public void pesquisar(){
		// An empty field only shows a toast and sends no request.
		if (editTextPesquisa.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), getString(R.string.campoCelular), Toast.LENGTH_LONG).show();
		}else{			
			startTask(this);
		}		
	}	
	
	/**
	 * Método task
	 * @param t
	 */
	protected void startTask(Transacao t) {
		// A new task is built on every call and replaces the reference to any earlier one.
		task = new TransacaoTask2(this, t, R.string.carregando, R.string.aguarde);
		task.execute();
	}
	
	/*
	 * método execute
	 */
	@Override
	public void execute() throws Exception {
		// An invite sends the current user's id and the chosen row's phone number and keeps the
		// reply code. A search sends the field's text and keeps the returned list.
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL); 
		if (enviar) {
			resultado = cws.addUsuario(MainActivity.usuario.getId().toString(), usuarioLista.getCelular());	
		}else {
			listaUsuario = cws.listaUsuarios(editTextPesquisa.getText().toString());
		}		
	}
	
	/*
	 * método update
	 */
	@Override
	public void update() { 
		// Invite branch: 0 shows the added-to-group message and 1 the already-inserted message;
		// enviar is then cleared so the next run searches.
		if (enviar) {
			if (resultado == 0) {
				mostraMensagem(getString(R.string.info), getString(R.string.info_grupo));
			}else if (resultado==1) {
				mostraMensagem(getString(R.string.info), getString(R.string.numero_ja_inserido));
			}			
			enviar = false;
		}else {
			Log.d(MainActivity.TAG, "LISTA "+ listaUsuario);
			// A null or empty list both count as no match and lead to the invite prompt; the
			// adapter is left alone, so earlier results stay on screen.
			if (listaUsuario != null && listaUsuario.size()>0) {				
				AdapterUsuario adUsu = new AdapterUsuario(this, listaUsuario);
				listaNumero.setAdapter(adUsu);
			}else {
				mostraConvite(getString(R.string.info),getString(R.string.numeroNaoEncontrado)+". "+getString(R.string.convite));
			}
		}
	}
	
	/**
	 * Escuta  
	 */
	public void clickLista(){
		listaNumero.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the tapped row for execute() to read during the invite.
				usuarioLista = (Usuario) parent.getAdapter().getItem(position);
				AlertDialog.Builder mensagem = new AlertDialog.Builder(AddNumero.this);
				final CharSequence[] items = {
						getString(R.string.convidar),
						getString(R.string.cancelar)
						};				
				mensagem.setItems(items, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The choice is matched by its localized text, so the two labels must
						// differ.
						String opcao = (String) items[item];
						if (opcao.equals(getString(R.string.convidar))) {
							enviar = true;
							add();
						}else if (opcao.equals(getString(R.string.cancelar))) {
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
	 * 
	 * Mostrar mensagem para cadastrado
	 */
	public void mostraMensagem(String titulo, String msg){
		// Plain dialog whose OK button only closes it.
		AlertDialog.Builder mensagem = new AlertDialog.Builder(AddNumero.this);
		mensagem.setTitle(titulo);
		mensagem.setMessage(msg);
		mensagem.setNeutralButton("OK", null);
		mensagem.show();
	}
	
	/**
	 * metodo OnPause
	 */
	@Override
	public void onPause() {
		if(adView != null)  
		    adView.pause();  
		super.onPause();
	}
	
	/**
	 * metodo OnResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(adView != null)  
		    adView.resume();  
	}
	
	/**
	 * metodo OnDestroy
	 */
	@Override
	public void onDestroy() {
	// The banner exists only if the interstitial was closed, so it is destroyed only when it is
	// non-null.
	if(adView != null)  
	   adView.destroy();  
	   super.onDestroy();
	}
	
	/**
	 * Mostra mensagem
	 * @param msg 
	 * @param titulo 
	 */
	public void mostraConvite(String titulo, String msg){
		AlertDialog.Builder mensagem = new AlertDialog.Builder(AddNumero.this);
		mensagem.setTitle(titulo);
		mensagem.setMessage(msg);		
		// The neutral button carries the sim label and opens Convite; the positive button carries
		// the nao label and just closes the dialog.
		mensagem.setNeutralButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(AddNumero.this, Convite.class));	
			}
		});
		mensagem.setPositiveButton(getString(R.string.nao), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		mensagem.show();
	}
}
