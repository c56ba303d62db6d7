/*
 * Runs the app's main screen. It reads the line number and subscriber id from the phone and clears
 * the local SQLite data when the stored subscriber id differs. It then looks up the user by number
 * on the web service through TransacaoTask2: execute() fetches the user and update() shows it. Its
 * static usuario, numeroCelular and URL are read by other screens and services. Location updates
 * from the best fine provider are written into ServicoEnvio's static fields, and the map camera
 * follows them. A sharing checkbox stores an on/off flag and, when switched on, requires a network
 * connection and GPS before starting ServicoEnvio.
 */
package com.zenvetix.allpeople;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.servico.ServicoEnvio;
import com.zenvetix.allpeople.servico.ServicoNotificacao;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MainActivity extends FragmentActivity implements
		Transacao, LocationListener {

	/**
	 * Holds the phone number used for the web lookup. It comes from the SIM line number, falls
	 * back to the number stored in SQLite, and is taken from the fetched user in update() when
	 * still null.
	 */
	public static String numeroCelular;
	private Button btnAddNumero;
	private Button btnLocalizar;
	private Button btnCadastrar;
	private TextView textViewUsuario;	
	private CheckBox checkAtivar;
	private Button btnConfig;
	private Button btnSalvar;
	private Button btnCancelar;
	private TransacaoTask2 task;
	/**
	 * Static so that Localizar and the password check can read the signed-in user. It stays null
	 * until a lookup succeeds and is kept across recreation through the instance state bundle.
	 */
	public static Usuario usuario;
	public static String TAG = "ALL PEOPLE";
	public static String URL = "http://webservice.example/WebServiceAllPeople/services/ServicosAllPeople?wsdl";
	private static final int DIALOG_TEXT_ENTRY = 17;
	private EditText txtSenha;
	private Button btnSolicitacoes;
	private Button btnPermissoes;
	public static String IMSI_CARD; 
	/**
	 * The four request codes are told apart in onActivityResult to decide whether to reload the
	 * user or continue turning on sharing.
	 */
	private int TELA_CADASTRO = 1795;
	private int TELA_GPS = 1796;
	private int TELA_INTERNET = 1797;
	private int TELA_CONFIG = 1799;
	private GoogleMap map;
	private AdView adView;	
	/**
	 * Allows only one mostraMensagem dialog at a time. It is set when a dialog is shown and
	 * cleared by its OK button or by cancelling.
	 */
	private boolean aberto = false;
	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		GoogleMapOptions op = new GoogleMapOptions();
		op.zOrderOnTop(true);
		SupportMapFragment.newInstance(op);
		TelephonyManager tm = ( TelephonyManager ) getSystemService(TELEPHONY_SERVICE);
        numeroCelular = tm.getLine1Number();
        IMSI_CARD = tm.getSubscriberId();	
       
        // a different SIM card invalidates the local data
        try {
			// TextUtils.equals counts two nulls as equal, so a device with no readable subscriber
			// id and none stored keeps its data.
			if (!TextUtils.equals(IMSI_CARD, new ControleSqLite(MainActivity.this).getImsi()))
				new ControleSqLite(MainActivity.this).apagaBanco();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
        // A null or empty SIM number both fall back to the stored number. That may also be null,
        // which update() handles after a successful lookup.
        if (numeroCelular != null) {
        	if (numeroCelular.isEmpty()) {
        		numeroCelular = new ControleSqLite(getBaseContext()).getNumero();
        	}
        } else {
			numeroCelular = new ControleSqLite(getBaseContext()).getNumero();
		}
         
		textViewUsuario = (TextView) findViewById(R.id.textViewUsuario);
		btnLocalizar = (Button) findViewById(R.id.btnLocalizar);
		btnAddNumero = (Button) findViewById(R.id.btnAddNumero);
		btnCadastrar = (Button) findViewById(R.id.btnCadastrar);
		btnConfig = (Button) findViewById(R.id.btnConfiguracao);
		checkAtivar = (CheckBox) findViewById(R.id.checkBoxAtivar);
		btnSolicitacoes = (Button) findViewById(R.id.btnSolicitacao);
		btnPermissoes = (Button) findViewById(R.id.btnPermissao);
		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mapaMyLocation)).getMap();
		// getMap can return null, so the my-location layer is only enabled when a map exists.
		if (map != null) {			
			map.setMyLocationEnabled(true);				
		}
		addListener();
		clickLocalizar();
		clickAdd();
		clickSolicitacoes();
		clickPermissoes();
		clickCadastrar();
		clickConfig();
		new ControleSqLite(getBaseContext()).criaTabelaConfig();
		new ControleSqLite(getBaseContext()).criaTabelaInformacao();
		String ativo = new ControleSqLite(getBaseContext()).getAtivo();
		// On first run no flag is stored, so a default row is written. The flag is not "SIM", so
		// the checkbox starts unchecked.
		if (ativo == null)
			new ControleSqLite(getBaseContext()).inserirTempo("00:05", "NAO");
		// The stored state is applied before the listener is attached, so restoring it does not
		// set off the GPS check or a database write.
		verificaAtivo();
		checkAtivarDesativar();
		
        Intent it = new Intent(this, ServicoNotificacao.class);
        // usuario may still be null here, since a fresh lookup only starts in enviar() below.
        it.putExtra("USUARIO_CAD", usuario);
        startService(it);
        
        Intent it2 = new Intent(this, ServicoEnvio.class);
        it2.putExtra("USUARIO_CAD", usuario);
        startService(it2);
        
		// A fresh start always looks the user up. On recreation the static usuario is reused when
		// it is still set, which skips the web call.
		if (savedInstanceState == null) {
			enviar();
		} else {
			if (usuario != null) {
				textViewUsuario.setText(usuario.getApelido());
				ServicoEnvio.setUsuario(usuario);
			} else
				enviar();
		}

	}
	
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		  }
	}

	private void carregaAdView() {
		try {
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.SMART_BANNER);
			LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void verificaAtivo(){
		String ativo = new ControleSqLite(this).getAtivo();
		if (ativo != null && ativo.equals("SIM"))
			checkAtivar.setChecked(true);
		else checkAtivar.setChecked(false);
	}

	/**
	 * Called when the lookup returns no user. A locally stored number means the device was
	 * registered before, so the failure is blamed on the connection or the server. With no stored
	 * number the registration screen opens instead.
	 */
	private void verificaConexao() {
		String usuario = new ControleSqLite(this).getNumero();
		if (usuario != null) {
			if (!IsConnected(this)) {
				mostraMensagem(getString(R.string.info), getString(R.string.conexao_erro));
			} else {
				mostraMensagem(getString(R.string.info), getString(R.string.erro_servidor));
			}
		} else
			chamaCadastro();
	}

	private void checkAtivarDesativar() {

		checkAtivar.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// Going offline reverts the box with setChecked(false). That fires
								// this listener again with false, so the flag is also written as
								// off and its toast appears.
								if (isChecked) {
									if (!IsConnected(MainActivity.this)) {
										checkAtivar.setChecked(false);
										new ControleSqLite(MainActivity.this).mostraMensagem(
												getString(R.string.erro),
												getString(R.string.need_conexao));
										
									} else
										verificaGps(isChecked);
								} else {
									String msg = new ControleSqLite(MainActivity.this)
											.ativarDesativar(isChecked);
									Toast.makeText(MainActivity.this, msg,
											Toast.LENGTH_LONG).show();
								}
							}
						});

	}

	private void clickLocalizar() {
		btnLocalizar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The password dialog needs a loaded user, because inserir compares the
						// typed text with usuario's password.
						if (usuario != null)
							showDialog(DIALOG_TEXT_ENTRY);
						else
							mostraMensagem(getString(R.string.info_usuario), getString(R.string.sem_usuario));
					}
				});
	}

	private void clickConfig() {
		btnConfig.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent locIntent = new Intent(MainActivity.this,
								Configuracao.class);
						// Only a TELA_CONFIG result of AlterarDados.ALTERADO causes a new lookup;
						// see onActivityResult.
						startActivityForResult(locIntent, TELA_CONFIG);
					}
				});
	}

	private void clickAdd() {
		btnAddNumero.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent locIntent = new Intent(MainActivity.this,
								AddNumero.class);
						startActivity(locIntent);
					}
				});
	}

	private void clickCadastrar() {
		btnCadastrar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chamaCadastro();
					}
				});
	}

	public void enviar() {
		startTask(this);
	}

	protected void startTask(Transacao t) {
		task = new TransacaoTask2(this, t, R.string.carregando, R.string.aguarde);
		task.execute();
	}

	public void execute() throws Exception {
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		// Runs the lookup with whatever numeroCelular holds, which may be null. The result, or
		// null, replaces the shared usuario that update() then inspects.
		usuario = cws.buscaUsuario(MainActivity.numeroCelular);
	}

	public void update() {
		if (usuario == null) {
			verificaConexao();
		} else {
			textViewUsuario.setText(getString(R.string.usuario) + ": " + usuario.getApelido());
			// With no number known on the device, it is taken from the user record and saved with
			// the subscriber id so the next start can use the stored fallback. Only this branch
			// hands the user to ServicoEnvio.
			if (numeroCelular == null) {
				numeroCelular = usuario.getCelular();
				new ControleSqLite(this).inserirNumero(numeroCelular, IMSI_CARD);
				ServicoEnvio.setUsuario(usuario);
			}
		}
	}

	private void chamaCadastro() {
		Intent locIntent = new Intent(MainActivity.this, Cadastrar.class);
		// If Cadastrar is already in the task, these flags bring that instance to the front and
		// close any activities above it instead of stacking a new one.
		locIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(locIntent, TELA_CADASTRO);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		if (requestCode == TELA_CONFIG && resultCode == AlterarDados.ALTERADO)
			enviar();
		if (requestCode == TELA_CADASTRO) {
			// Registration may have stored a number locally, so it is read before the new lookup.
			if (numeroCelular == null) {
				try {
					numeroCelular = new ControleSqLite(MainActivity.this).getNumero();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			enviar();
		}
		if (requestCode == TELA_GPS) {
			// Back from location settings: GPS now on continues activation. Otherwise the box is
			// unchecked, and the listener then writes the flag as off.
			if (((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER))
				verificaGps(true);
			else
				checkAtivar.setChecked(false);
		}
		if (requestCode == TELA_INTERNET)
			enviar();
		
		// Every result, whatever its code, restarts the notification service with the current
		// usuario.
		Intent it = new Intent(this, ServicoNotificacao.class);
        it.putExtra("USUARIO_CAD", usuario);
        startService(it);

	}

	public static boolean IsConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network counts as offline. A network that is still connecting counts as
		// connected.
		return activeNetwork == null ? false : activeNetwork
				.isConnectedOrConnecting();
	}

	/**
	 * When GPS is off, this opens location settings and the decision resumes in onActivityResult
	 * under TELA_GPS. Otherwise it applies the flag at once. The return value is whether GPS was
	 * already on.
	 */
	private boolean verificaGps(boolean ativar) {
		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		boolean enabledGPS = service
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!enabledGPS) {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, TELA_GPS);
		} else
			iniciaServico(ativar);

		return enabledGPS;
	}

	private void iniciaServico(boolean ativar) {
		String msg;
		// ativarDesativar stores the flag and returns the text shown in the toast. ServicoEnvio is
		// only started when turning on.
		msg = new ControleSqLite(this).ativarDesativar(ativar);
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		if (ativar) {
			Log.d("FFFF", "BROAD");
			Intent it = new Intent(this, ServicoEnvio.class);
	        it.putExtra("USUARIO_CAD", usuario);
	        startService(it);
		}
	}

	private void abreTela() {
		try {
			// Settings open only while offline. Returning from them with TELA_INTERNET starts a
			// new lookup.
			if (!IsConnected(this)) {
				Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				startActivityForResult(intent, TELA_INTERNET);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickPermissoes() {
		btnPermissoes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainActivity.this,
								Permissoes.class));
					}
				});
	}

	private void clickSolicitacoes() {
		btnSolicitacoes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainActivity.this,
								Solicitacoes.class));
					}
				});
	}
	

	public void mostraMensagem(String titulo, String msg) {
		if (!aberto) {
			AlertDialog.Builder mensagem = new AlertDialog.Builder(MainActivity.this);
			mensagem.setTitle(titulo);
			mensagem.setMessage(msg);
			// OK also calls abreTela, so after a connection error the user is sent to the network
			// settings.
			mensagem.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					abreTela();
					aberto = false;
				}
			});
			mensagem.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					aberto = false;
				}
			});
			mensagem.show();
			aberto = true;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The framework calls this once per id and reuses the dialog on later showDialog calls, so
		// the field and button references are bound only here.
		Dialog dialog = null;

		switch (id) {			
		case DIALOG_TEXT_ENTRY:
			
			dialog = new Dialog(this);
			dialog.setTitle(getString(R.string.seguranca));
			dialog.setContentView(R.layout.novo);
			txtSenha = (EditText) dialog.findViewById(R.id.editSenhaView);
			btnSalvar = (Button) dialog.findViewById(R.id.btnInserir);
			btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
			btnSalvar.setOnClickListener(inserir);
			btnCancelar.setOnClickListener(cancelar);
			break;		
		}

		return dialog;
	}
	
	private View.OnClickListener inserir = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		// An empty password shows a message and leaves the dialog open. Any other input clears the
		// field and closes the dialog, opening Localizar only when it matches the user's password.
		if (txtSenha.getText().toString().equals("")) {
			mostraMensagem(MainActivity.this.getString(R.string.seguranca), MainActivity.this.getString(R.string.seguranca_vazia));
		} else {
				if (txtSenha.getText().toString().equals(usuario.getSenha())) {
					Intent locIntent = new Intent(MainActivity.this, Localizar.class);
					startActivity(locIntent);
				} else {
					mostraMensagem(MainActivity.this.getString(R.string.seguranca), MainActivity.this.getString(R.string.seguranca_senha));
				}
				txtSenha.setText("");
				dismissDialog(DIALOG_TEXT_ENTRY);
			}
		}
	};
	
	private View.OnClickListener cancelar = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {			
				// The reused dialog keeps its text, so the field is cleared before closing.
				txtSenha.setText("");
				dismissDialog(DIALOG_TEXT_ENTRY);
		}
	};

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Stored under "USUARIO" and read back in onRestoreInstanceState. This requires Usuario to
		// be Serializable.
		savedInstanceState.putSerializable("USUARIO", usuario);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		usuario = (Usuario) savedInstanceState.getSerializable("USUARIO");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		if (adView != null)
		adView.resume();
		try {
			// While sharing is checked, each return to the screen repeats the GPS check. It
			// reopens settings if GPS was turned off, or else writes the flag again and restarts
			// ServicoEnvio.
			if (checkAtivar.isChecked())
				verificaGps(checkAtivar.isChecked());
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	private void addListener() {
		try {			
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_HIGH);
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			// Passing false lets a provider be chosen even if it is currently disabled. Updates
			// then come at most every 0 ms but only after a move of 100 metres. Failures, such as
			// a missing permission, are only logged.
			String providerFine = manager.getBestProvider(criteria, false);
			Log.d(TAG, providerFine);
			if (providerFine != null) {
				manager.requestLocationUpdates(providerFine, 0, 100, this);
			}
		} catch (Exception e) {
			Log.d(TAG, "Erro listener " + e);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			try {
				// The position and speed go into ServicoEnvio's statics before the map is touched.
				// A null map's exception is caught after these values are already set.
				ServicoEnvio.PLatitude = location.getLatitude();
				ServicoEnvio.PLongitude = location.getLongitude();				
				// m/s to km/h
				ServicoEnvio.velocidade = location.getSpeed() * 3.6;
				float zoom = map.getCameraPosition().zoom;				
				// A zoom at or below 13 is raised to 16 so the position is readable. For example,
				// 10 becomes 16, while 15 is kept as the user set it.
				if (zoom <= 13.0f) {
					zoom = 16.0f;
				}
				LatLng coordinate = new LatLng(location.getLatitude(),	location.getLongitude());
				CameraPosition cameraPosition =	new CameraPosition.Builder().target(coordinate).zoom(zoom).build();
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {		
	}
	
	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		// while sharing is on, ServicoEnvio goes on sending the positions this listener receives
		if (isChangingConfigurations() || !"SIM".equals(new ControleSqLite(this).getAtivo()))
			((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		super.onDestroy();
	}
}
