/*
 * Runs the user registration screen: it loads any phone number already stored in SQLite, checks
 * nickname availability, sends a verification SMS and registers the user through the web service.
 * Each web call is made by handing this activity to a task object: execute() makes the call chosen
 * by the verificar flag and update() applies the stored result code to the views. A second pair,
 * executar() and atualizar(), runs through TransacaoAscClass to check whether the phone number
 * exists. That check starts when the shared observer notifies update(Observable, Object) that
 * MainActivity.numeroCelular has been filled. Registration only proceeds after that notification
 * has set verificado.
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.observers.ObserverNumero;
import com.zenvetix.allpeople.receiver.ReceiverSmsEnviado;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoAsc;
import com.zenvetix.allpeople.task.TransacaoAscClass;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.util.Util;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Observable;
import java.util.Observer;

/**
 * Tela de cadastro de usuário.
 */
public class Cadastrar extends Activity implements Transacao, Observer,
		TransacaoAsc {
	
	/**
	 * Shared by every instance. Each onCreate adds the new activity as an observer, and onDestroy
	 * removes it; a notification runs update(Observable, Object), which fills in the number once it
	 * is obtained.
	 */
	public static ObserverNumero observador = new ObserverNumero();
	/**
	 * Created anew by startTask on each Verificar or Enviar click, so a later click replaces the
	 * reference to an earlier task.
	 */
	private TransacaoTask2 task;
	private EditText editTextApelido, editTextNumero, editTextSenha,
			editTextEmail;
	private Button btnVoltar, btnEnviar, btnVerificar, btnSms;
	/**
	 * verificar is set by the button handlers just before enviar(). It decides both which web call
	 * execute() makes and which branch update() shows. verificado turns true only in
	 * update(Observable, Object) once a non-empty number arrives, and it gates the Enviar button.
	 */
	private boolean verificar = false, verificado = false;
	private TextView textoDispo, textViewImsi;
	/**
	 * naoDisponivel holds the code from verificaExisteApelido and starts at 1: 0 shows the
	 * unavailable text in red, 1 the available text in green, and 2 a server error dialog.
	 * cadastro holds the code from cadastroUsuario, which update() reads.
	 */
	private int naoDisponivel = 1, cadastro;
	private AdView adView;

	// Verificar numero
	private boolean existeNumero = false;
	/**
	 * Kept apart from task so the number check runs through executar()/atualizar() and leaves the
	 * registration flags alone.
	 */
	private TransacaoAscClass transacaoSegunda;
	/**
	 * atualizar makes executar() update the user's data instead of checking the number, and
	 * atualizar() clears it after reporting. atualizado holds the result of atualizarDados.
	 */
	private boolean atualizar = false, atualizado = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cadastrar);
		// propaganda
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// propaganda

		editTextApelido = (EditText) findViewById(R.id.editTextApelido);
		editTextNumero = (EditText) findViewById(R.id.editTextCelular);
		editTextSenha = (EditText) findViewById(R.id.editTextSenha);
		editTextEmail = (EditText) findViewById(R.id.editTextEmail);
		btnEnviar = (Button) findViewById(R.id.btnEnviar);
		btnVerificar = (Button) findViewById(R.id.btnVerificar);
		btnVoltar = (Button) findViewById(R.id.btnVoltar);
		btnSms = (Button) findViewById(R.id.btnSms);
		// A number already held in MainActivity locks the field and hides the SMS button;
		// otherwise the user can type a number and ask for the SMS.
		if (MainActivity.numeroCelular != null
				&& !MainActivity.numeroCelular.isEmpty()) {
			btnSms.setVisibility(View.GONE);
			editTextNumero.setEnabled(false);
		} else {
			btnSms.setVisibility(View.VISIBLE);
			editTextNumero.setEnabled(true);
		}
		textoDispo = (TextView) findViewById(R.id.textViewDisponibilidade);
		textViewImsi = (TextView) findViewById(R.id.textViewImsi);
		// Paired with deleteObserver in onDestroy; the observable is static, so without the
		// removal it would keep a reference to a finished activity.
		observador.addObserver(this);
		clickVoltar();
		clickVerificar();
		clickEnviar();
		clickSms();
		init();
		// numeroCelular here is the value init() has just loaded from the local database.
		editTextNumero.setText(MainActivity.numeroCelular);
		textViewImsi.setText(getString(R.string.imsi) + " "
				+ MainActivity.IMSI_CARD);
		Log.d(MainActivity.TAG, "NUMERO " + MainActivity.numeroCelular);
	}

	private void init() {
		try {
			ControleSqLite sqlite = new ControleSqLite(this);
			// getNumero returns the number saved by inserirNumero, which update() calls when the
			// server reports the number as already registered.
			MainActivity.numeroCelular = sqlite.getNumero();
			// verifica se usuario ja recebeu numero por sms, caso sim deixa ele
			// usar para criar a conta
			if (MainActivity.numeroCelular != null
					&& !MainActivity.numeroCelular.isEmpty()) {
				editTextNumero.setText(MainActivity.numeroCelular);
			} else {
				new ControleSqLite(this).mostraMensagem(
						getString(R.string.info),
						getString(R.string.info_numero));
			}
		} catch (Exception e) {
			// A database failure is only logged, and the form stays usable with an empty number.
			e.printStackTrace();
		}
	}

	/**
	 * evento voltar
	 */
	private void clickVoltar() {
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * evento de sms de verificação de número
	 */
	private void clickSms() {
		btnSms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editTextNumero.getText().toString().equals("")) {
					Toast.makeText(getApplication(),
							getString(R.string.campoCelular), Toast.LENGTH_LONG)
							.show();
				} else {
					enviaSms(editTextNumero.getText().toString());
				}
			}
		});
	}

	/**
	 * evento de verificação
	 */
	private void clickVerificar() {
		btnVerificar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With verificar true, execute() only asks whether the nickname exists, and
				// update() only touches the availability label.
				verificar = true;
				enviar();
			}
		});
	}

	/**
	 * evento de enviar cadastro
	 */
	private void clickEnviar() {
		btnEnviar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cleared so that the shared execute()/update() pair takes the registration
				// branch.
				verificar = false;
				// The gates run in order: non-empty fields, then email format, then the verified
				// number. The first one that fails shows its message and stops the send.
				if (verificaCampos()) {
					if (new Util(Cadastrar.this).validaEmail(editTextEmail
							.getText().toString())) {
						if (verificado) {
							enviar();
						} else {
							new ControleSqLite(Cadastrar.this)
									.mostraMensagem(
											getString(R.string.info),
											getString(R.string.info_numero));
						}
					} else {
						new ControleSqLite(Cadastrar.this).mostraMensagem(
								getString(R.string.info),
								getString(R.string.email_invalido));
					}
				}
			}
		});
	}

	/**
	 * Each empty field queues its own toast, so several can appear one after another. The result
	 * only needs the nickname, email and password to be non-empty; an empty number shows its toast
	 * but does not change the result.
	 */
	private boolean verificaCampos() {
		boolean retorno = false;
		if (editTextApelido.getText().toString().equals(""))
			Toast.makeText(this, getString(R.string.campoNome),
					Toast.LENGTH_LONG).show();
		if (editTextNumero.getText().toString().equals(""))
			Toast.makeText(this, getString(R.string.campoCelular),
					Toast.LENGTH_LONG).show();
		if (editTextSenha.getText().toString().equals(""))
			Toast.makeText(this, getString(R.string.campoSenha),
					Toast.LENGTH_LONG).show();
		if (editTextEmail.getText().toString().equals(""))
			Toast.makeText(this, getString(R.string.campoEmail),
					Toast.LENGTH_LONG).show();
		if (!editTextApelido.getText().toString().equals("")
				&& !editTextEmail.getText().toString().equals("")
				&& !editTextSenha.getText().toString().equals(""))
			retorno = true;

		return retorno;
	}

	/* Start das transações */

	public void enviar() {
		startTask(this);
	}

	protected void startTask(Transacao t) {
		// The task receives t, whose execute and update it drives, along with the verificando and
		// aguarde string resources.
		task = new TransacaoTask2(this, t, R.string.verificando,
				R.string.aguarde);
		task.execute();
	}

	@Override
	public void execute() throws Exception {
		// A new connection is built for each call from MainActivity.URL.
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		if (verificar) {
			naoDisponivel = cws.verificaExisteApelido(editTextApelido.getText()
					.toString());
		} else {
			// Sends the form's four fields plus the IMSI held in MainActivity.
			cadastro = cws
					.cadastroUsuario(editTextApelido.getText().toString(),
							editTextNumero.getText().toString(),
							editTextSenha.getText().toString(),
							editTextEmail.getText().toString(),
							MainActivity.IMSI_CARD);
		}
	}

	@Override
	public void update() {
		// Reads verificar as it stood when the task started. For example, Verificar followed by
		// naoDisponivel 0 shows the unavailable text in red.
		if (verificar) {
			if (naoDisponivel == 0) {
				textoDispo.setText(getString(R.string.indisponivel));
				textoDispo.setTextColor(Color.RED);
				textoDispo.setVisibility(View.VISIBLE);
			} else if (naoDisponivel == 1) {
				textoDispo.setText(getString(R.string.disponivel));
				textoDispo.setTextColor(Color.GREEN);
				textoDispo.setVisibility(View.VISIBLE);
			} else if (naoDisponivel == 2) {
				new ControleSqLite(this).mostraMensagem(getString(R.string.erro),
						getString(R.string.erro_servidor));
			}
		} else {
			// The availability label belongs to the nickname check, so it is hidden after a
			// registration attempt.
			textoDispo.setVisibility(View.GONE);
			if (cadastro == 0) {
				Toast.makeText(this, getString(R.string.cadastro),
						Toast.LENGTH_LONG).show();
				finish();
			} else if (cadastro == 1) {
				// Code 1 means the number is already registered. The number and IMSI are saved
				// locally and in MainActivity.numeroCelular, so init() finds them on the next
				// visit, and then the screen closes.
				Toast.makeText(this, getString(R.string.existeNumero),
						Toast.LENGTH_LONG).show();
				new ControleSqLite(this).inserirNumero(
						editTextNumero.getText().toString(),
						MainActivity.IMSI_CARD);
				MainActivity.numeroCelular = editTextNumero.getText()
						.toString();
				finish();
			} else if (cadastro == 2) {
				Toast.makeText(this, getString(R.string.erro),
						Toast.LENGTH_LONG).show();
			} else if (cadastro == 3) {
				new ControleSqLite(this).mostraMensagem(
						getString(R.string.info),
						getString(R.string.email_existente));
			}
		}
	}

	/**
	 * envia sms de verificacao para o numero informado
	 * 
	 * @param numero
	 */
	public void enviaSms(String numero) {
		try {
			// se alguem ler esse sms ja era
			// SMS enviado
			Intent myIntent = new Intent(Cadastrar.this,
					ReceiverSmsEnviado.class);
			// The broadcast to ReceiverSmsEnviado is passed as the sent-status intent of
			// sendTextMessage, so that receiver learns whether the SMS left the device.
			PendingIntent pendencia = PendingIntent.getBroadcast(
					Cadastrar.this, 0, myIntent, 0);
			SmsManager smsManager = SmsManager.getDefault();
			// The body is the fixed ReceiverSmsEnviado.TEXTO_VERIFICACAO sent to the typed number;
			// no delivery intent is requested.
			smsManager.sendTextMessage(numero, null, ReceiverSmsEnviado.TEXTO_VERIFICACAO,
					pendencia, null);
			// impede edicao
			editTextNumero.setEnabled(false);
			// The field is emptied here and refilled by update(Observable, Object) when the
			// observer is notified.
			editTextNumero.setText("");
			Toast.makeText(this, getString(R.string.sms_enviar),
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Errors from SmsManager, such as a missing permission, end in a generic error toast,
			// and the field stays editable because the lock was not reached.
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.erro), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		try {
			// The observable and data arguments are ignored; the number is read from
			// MainActivity.numeroCelular.
			editTextNumero.setText(MainActivity.numeroCelular);
			if (MainActivity.numeroCelular != null
					&& !MainActivity.numeroCelular.isEmpty()) {
				Toast.makeText(this, getString(R.string.numero_obtido),
						Toast.LENGTH_LONG).show();
				// bloqueia btnSms
				btnSms.setVisibility(View.GONE);
				// Setting verificado unlocks the Enviar path in clickEnviar, and the server is
				// then asked whether the number is already in use.
				verificado = true;
				// processo de verificacao
				verificarNumero();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Start transacao segunda */

	/**
	 * inicia processo de verificacao de numero
	 */
	public void verificarNumero() {
		startTransacaoSegunda(this);
	}

	protected void startTransacaoSegunda(TransacaoAsc t) {
		// Same pattern as startTask, but t is driven through executar() and atualizar().
		transacaoSegunda = new TransacaoAscClass(this, t, R.string.verificando,
				R.string.aguarde);
		transacaoSegunda.execute();
	}

	@Override
	public void executar() throws Exception {
		try {
			ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
			if (atualizar) {
				// When the field check fails, no call is made and atualizado keeps its previous
				// value.
				if (verificaCampos()) {
					atualizado = cws.atualizarDados(editTextApelido.getText()
							.toString(), editTextNumero.getText().toString(),
							editTextSenha.getText().toString(), editTextEmail
									.getText().toString());
				}
			} else {
				existeNumero = cws.verificaExisteCelular(editTextNumero
						.getText().toString());
			}
		} catch (Exception e) {
			// Errors are only logged, so atualizar() reports whatever the flags held before the
			// failed call.
			e.printStackTrace();
		}
	}

	@Override
	public void atualizar() {
		if (existeNumero) {
			// existeNumero is reset after the dialog so that a later check without a match does
			// not open it again.
			mostraSimNao();
			existeNumero = false;
		}
		if (atualizar) {
			if (atualizado) {
				Toast.makeText(this, getString(R.string.atualizado),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, getString(R.string.erro_atualizar),
						Toast.LENGTH_LONG).show();
			}
			// atualizar is cleared so the next run of executar() goes back to checking the number.
			atualizar = false;
		}
	}

	/**
	 * avisa que numero de celular ja existe
	 */
	public void mostraSimNao() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled with Back, so only its two buttons close it; Sim closes
		// it without any action.
		builder.setMessage(getString(R.string.atualizar))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.sim),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// desativado
							}
						})
				.setNegativeButton(getString(R.string.nao),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// usuario nao quis atualizar
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/* End transacao segunda */
	
	@Override
	public void onPause() {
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
		// Removes this instance from the static observer list that onCreate joined.
		observador.deleteObserver(this);
		super.onDestroy();
	}
}
