/*
 * Shows on a Google map the locations the web service holds for the user passed in the intent on
 * the date in the text field, with a marker per point and a route drawn between each pair of
 * consecutive points. Each search clears the map and hands this activity to a TransacaoTask2 as
 * its Transacao; execute fetches the points into listaPontos and update then draws them, so update
 * relies on execute having filled that field. The two toggle buttons share the tipo field, which
 * each route task receives when it is created. Ads run alongside: a full-screen ad is shown once
 * loaded, and a bottom banner is added only after it is closed.
 */
package com.zenvetix.allpeople;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.modelo.Localizacao;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.rota.RotaAsyncTask;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Mapa extends FragmentActivity implements Transacao { 	

	private GoogleMap map;
	private TransacaoTask2 task;
	private Button btnPesquisar;
	private TextView textViewNumero;
	private Usuario usuarioSelecionado;
	private List<Localizacao> listaPontos;
	private EditText editData;
	private DatePickerDialog dialog = null;
	/**
	 * Date picked for the search, with mes zero-based as in Calendar, so 0 is the first month.
	 */
	private int ano, mes, dia;
	private ToggleButton btnAndando;
	private ToggleButton btnDirigindo;
	private Button btnAtualizar;
	/**
	 * Read only when update creates a RotaAsyncTask, so changing it affects routes drawn after the
	 * next search.
	 */
	private int tipo = 2; //2 - dirigindo, 1 - andando
	/**
	 * Parses the field text in execute; SimpleDateFormat parsing ignores the number of pattern
	 * letters for numbers here, so the unpadded text written by dataAtual and onDateSet, such as
	 * 5/3/yyyy, still parses.
	 */
	SimpleDateFormat formataData = new SimpleDateFormat("dd/MM/yyyy");
	private InterstitialAd interstitial;
	private AdView adView;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapa);
        
        //cria a propaganda que ira aparecer assim que inicia a FragmentActivity
        try {        	
        	interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            
            // The listener is attached right after loadAd; onAdLoaded shows the ad and onAdClosed
            // adds the banner, so the banner never appears while the full-screen ad has not been
            // closed.
            interstitial.setAdListener(new AdListener() {
            	@Override
            	public void onAdLoaded() {            		
            		displayInterstitial();
            		super.onAdLoaded();
            	}
            	
            	@Override
            	public void onAdClosed() {
            		//cria um propaganda na parte inferior da Activity
            		carregaAdView();
            		super.onAdClosed();
            	}
            	
             });
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        btnPesquisar = (Button) findViewById(R.id.btnBusca);
        textViewNumero = (TextView) findViewById(R.id.textViewNumeroSelecionado);
        editData = (EditText) findViewById(R.id.editTextData);
        
        
        // The caller must put a Usuario under "USUARIO"; without it the field is null and the next
        // line throws, ending onCreate.
        usuarioSelecionado = (Usuario)getIntent().getSerializableExtra("USUARIO");
        textViewNumero.setText(getString(R.string.numero_selecionado)+": "+usuarioSelecionado.getCelular() );
        
        
        //pega o MapFragment
        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapaGeral)).getMap();
        
        btnAndando = (ToggleButton) findViewById(R.id.toggleButtonAndando);
        btnDirigindo = (ToggleButton) findViewById(R.id.toggleButtonDirigindo);
        
        // In the calls below, dataAtual must come before the first pesquisar because execute
        // parses the field text; the first search therefore loads today's points as soon as the
        // screen opens.
        btnAtualizar = (Button) findViewById(R.id.btnAtualizar);
        
        //evento de click na edit texto
        clickEdit();
        
        //esconde o teclado
        escondeTeclado();
        
        //coloca a data atual no EditText
        dataAtual();
        
        //seta o click do botao para pesquisar
        clickPesquisar();
        
        //faz a pesquisa
        pesquisar();
        
        //seta para andando
        clickAndando();
        
        //seta para dirigindo
        clickDirigindo();        
        
        clickAtualizar();      
                
    }
    
    /**
     * Called from onAdLoaded; the isLoaded check keeps show from running on an ad that is not
     * ready.
     */
    public void displayInterstitial() {
    	// A propaganda so sera apresentada depois que carregar
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	        }
	}
	
	/**
	 * Creates a smart banner, appends it to the propaganda layout and keeps it in adView so the
	 * lifecycle methods below can pause, resume and destroy it; any error is only printed.
	 */
	private void carregaAdView(){
		try {
			adView = new AdView(this);
	        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	        adView.setAdSize(AdSize.SMART_BANNER);
	        
	        LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
	        layout.addView(adView);
	        
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
		} catch (Exception e) {			
			e.printStackTrace();
		}		
	}
	
	//atualiza a pesquisa
	private void clickAtualizar(){
		// Reruns the search with the current field date and travel mode, redrawing from scratch.
		btnAtualizar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pesquisar();
			}
		});
	}
	
	private void clickAndando(){
		// Checking this toggle sets walking mode, searches, then unchecks the other one; that
		// uncheck reaches the other listener with false and so starts no second search. Unchecking
		// the active toggle leaves neither checked and tipo unchanged.
		btnAndando.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tipo = 1;
					pesquisar();
					btnDirigindo.setChecked(false);
				}
			}
		});
	}
	
	/**
	 * Mirror of clickAndando for driving mode, tipo 2.
	 */
	private void clickDirigindo(){
		btnDirigindo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tipo = 2;
					pesquisar();
					btnAndando.setChecked(false);
				}
			}
		});
	}
	
	private void clickPesquisar(){
		btnPesquisar.setOnClickListener( new View.OnClickListener() {
			 
	            @Override
				public void onClick(View v) {
	            	pesquisar();
				}
	     });
	}
	
	//click na edit text
	private void clickEdit(){
		// The keyboard is hidden and kept hidden so the date is only changed through the picker
		// dialog.
		editData.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editData.getWindowToken(), 0);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
				//abre o dialogo de datas
				openDialog();
			}
		});
	}
	
	private void escondeTeclado(){
		// Hides the keyboard on every focus change, both gaining and losing focus, so tapping into
		// the field never shows it.
		editData.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editData.getWindowToken(), 0);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		});
	}
	
	//abre o dialogo de datas
	private void openDialog(){
		
		// Resets ano, mes, dia and the field text to today, so the dialog always opens on today
		// and, if cancelled, the field shows today rather than the previously chosen date.
		dataAtual();
		
		//mes comeca em 0, entao adiciona +1
		dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {		
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				// Only the field is updated; no search starts until the user presses search or
				// refresh.
				ano = year;
				mes = monthOfYear;
				dia = dayOfMonth;
				
				Toast.makeText(Mapa.this, "Data selecionada "+dia+"/"+(mes+1)+"/"+ano, Toast.LENGTH_LONG).show();
				// The picker's monthOfYear is zero-based, so a value of 2 is written as 3.
				editData.setText(dia+"/"+(mes+1)+"/"+ano);
			}
		}, ano, mes, dia);
		
		dialog.show();
		
	}
	
	//pega a data atual
	private void dataAtual(){
		//inicializa a variavel responsavel pelo horario atual
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		dia = cal.get(Calendar.DAY_OF_MONTH);
		mes = cal.get(Calendar.MONTH);
		ano = cal.get(Calendar.YEAR);
		
		// Writes day/month/year without zero padding, the same form onDateSet uses.
		editData.setText(dia+"/"+(mes+1)+"/"+ano);
	}
	
	public void pesquisar(){
		try {
			// Removes the markers and route lines of the previous search before the new results
			// arrive.
			map.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		startTask(this);
	}

	protected void startTask(Transacao t) {
		// The task gets this activity as context and t as the object whose execute and update it
		// calls, plus string ids for its progress text.
		task = new TransacaoTask2(this, t, R.string.carregando, R.string.aguarde);
		task.execute();
	}

	@Override
	public void execute() throws Exception {
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		Date dataPesquisa = new Date();
		
		// If the text fails to parse, dataPesquisa keeps the current instant set just above.
		try {
			dataPesquisa = formataData.parse(editData.getText().toString());
		} catch (Exception e) {			
			e.printStackTrace();
		}
				
		// A parsed date is midnight of that day in the device's default time zone, sent as
		// milliseconds with the user id.
		listaPontos = cws.buscaLocalizacao(usuarioSelecionado.getId().toString(), dataPesquisa.getTime());		
		
	}

	@Override
	public void update() {
		
		// A null list shows the not-found message; an empty list runs neither loop and shows
		// nothing.
		if(listaPontos != null ){
			
			int tamanho = listaPontos.size();

			for(int i = 0; i < tamanho; i++){
				Localizacao localizacao = listaPontos.get(i);
				
				// First pass adds one marker per point; each call also moves the camera, so it
				// ends on the last point.
				preencheMapa(Double.parseDouble(localizacao.getLatitude()), Double.parseDouble(localizacao.getLongitude()), localizacao.getDataCadastro(), localizacao.getHora(), localizacao.getVelocidade(), i, tamanho);
			}		
			
			// Second pass draws n-1 segments for n points, each from point i to i+1; for 3 points
			// that is 0→1 and 1→2, each in its own RotaAsyncTask.
			for(int i = 0; i < tamanho; i++){
				
				Localizacao localizacao = listaPontos.get(i);
				Double latitudeDestino, longitudeDestino;
				
				if((i+1) < tamanho){
					
					try {
						// A coordinate that fails to parse skips only that segment; the loop goes
						// on with the next.
						latitudeDestino = Double.parseDouble(listaPontos.get(i+1).getLatitude());
						longitudeDestino = Double.parseDouble(listaPontos.get(i+1).getLongitude());
						
						RotaAsyncTask asyncTask = new RotaAsyncTask(this, map, tipo);
						asyncTask.execute(Double.parseDouble(localizacao.getLatitude()), Double.parseDouble(localizacao.getLongitude()),
								latitudeDestino, longitudeDestino);
						
					} catch (Exception e) {						
						e.printStackTrace();
					}				
					
				}
				
			}
		}else{
			// ControleSqLite is used here only to show the message dialog.
			ControleSqLite controle = new ControleSqLite(this);
			controle.mostraMensagem(getString(R.string.info), getString(R.string.nao_encontrado)+" "+ editData.getText().toString()+". "+getString(R.string.nova_data));
		}
	}	
	
	/**
	 * Picks the marker title from the position: with total 3, posicao 0 gets the initial title, 1
	 * the intermediate and 2 the final. With total 1, posicao 0 matches both the first and last
	 * branches, so two markers are added at the same spot.
	 */
	private void preencheMapa(Double latitude, Double longitude, Date data, String hora, String velocidade, int posicao, int total){
		try {
			SimpleDateFormat formata = new SimpleDateFormat("dd/MM/yyyy");
			LatLng coordinate = new LatLng(latitude, longitude);
			Marker mark = null;
			if(posicao == 0 && total != 0){
				
				mark = map.addMarker(new MarkerOptions()
		         	.position(coordinate)
		         	.title(getString(R.string.posicao_init)+" "+getString(R.string.velocidade)+" "+velocidade+" KM/H "+getString(R.string.data)+" "+formata.format(data)+" "+hora));
			}
			
			if(posicao > 0 && (posicao+1 < total) ){
				mark = map.addMarker(new MarkerOptions()
	         	.position(coordinate)
	         	.title(getString(R.string.posicao_inter)+"\n"+getString(R.string.velocidade)+" "+velocidade+" KM/H "+getString(R.string.data)+" "+formata.format(data)+" "+hora));
			}
			
			if((posicao+1) == total){
				mark = map.addMarker(new MarkerOptions()
	         	.position(coordinate)
	         	.title(getString(R.string.posicao_end)+"\n"+getString(R.string.velocidade)+" "+velocidade+" KM/H "+getString(R.string.data)+" "+formata.format(data)+" "+hora));
			}			
			
         	mark.isVisible();

	         // seta o zoom do mapa
	         CameraPosition cameraPosition = new CameraPosition.Builder()
	             .target(coordinate).zoom(15).build();

	         // Every call animates to its point at zoom 15, so after the loop the view settles on
	         // the last point.
	         map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	         
	         // Each call replaces the same listener; returning false lets the map's default
	         // behaviour, centring and opening the info window, follow the message dialog.
	         map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					ControleSqLite controle = new ControleSqLite(Mapa.this);
					controle.mostraMensagem(getString(R.string.info), marker.getTitle());
					return false;
				}
			});

		} catch (Exception e) {			
			e.printStackTrace();
		}		
		
	}
	
	@Override
	public void onPause() {
		// adView stays null until the full-screen ad has closed and carregaAdView has run, hence
		// these checks.
		if(adView != null){
			adView.pause();
		}		
		super.onPause();		
	}
	
	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if(adView != null){
			adView.resume();
		}		
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if(adView != null){
			adView.destroy();
		}		
		super.onDestroy();
	}	
}
