/*
 * Lets the signed-in user edit their nickname, password and e-mail, and loads a banner ad when the
 * screen is created. The fields start out filled from the static MainActivity.usuario. Two
 * independent flows share the screen. The check button runs a TransacaoTask2 whose execute() and
 * update() ask the web service whether the nickname is taken and show the answer. The send button
 * validates the fields, then runs a TransacaoAscClass whose executar() and atualizar() send the
 * update; on success the dialog's OK returns the ALTERADO result code and closes the activity.
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoAsc;
import com.zenvetix.allpeople.task.TransacaoAscClass;
import com.zenvetix.allpeople.task.TransacaoTask2;
import com.zenvetix.allpeople.util.Util;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Classe AlterarDados Faz a Atualização dos dados do usuário.
 * 
 */
public class AlterarDados extends Activity implements Transacao,
		TransacaoAsc {
	private EditText editTextApelido;
	private EditText editTextSenha;
	private EditText editTextEmail;
	private Button btnEnviar;
	private Button btnVerificar;
	private Button btnVoltar;
	private TextView textNumero;
	private TextView textUsuario;
	private TextView textoDispo;
	/**
	 * Outcome of the update call: executar() writes it, atualizar() reads it, and it is reset
	 * after a success.
	 */
	private boolean atualizado = false;
	/**
	 * Availability code from the server: update() shows 0 in red with the indisponivel text, 1 in
	 * green with the disponivel text, and 2 as a server error; any other value changes nothing.
	 */
	private int naoDisponivel = 1;
	private AdView adView;
	private TransacaoTask2 task;
	private TransacaoAscClass transacao;
	/**
	 * Result code passed to setResult when the user confirms a successful update, for the calling
	 * activity to check.
	 */
	public static int ALTERADO = 12354;

	/*
	 * Método onCreate 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.altera_dados);

		// Cria o adView
		adView = new AdView(this);
		// The banner is always created here, so the lifecycle methods use adView without a null
		// check.
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);

		// Adiciona o adview ao linear layout
		LinearLayout layout = (LinearLayout) findViewById(R.id.propaganda);
		layout.addView(adView);

		// Inicia uma solicitação genérica
		AdRequest adRequest = new AdRequest.Builder().build();

		// Carrega adView com a solicitação.
		adView.loadAd(adRequest);

		editTextApelido = (EditText) findViewById(R.id.editTextApelidoAlt);
		editTextSenha = (EditText) findViewById(R.id.editTextSenhaAlt);
		editTextEmail = (EditText) findViewById(R.id.editTextEmailAlt);

		btnEnviar = (Button) findViewById(R.id.btnEnviarAlt);
		btnVerificar = (Button) findViewById(R.id.btnVerificarAlt);
		btnVoltar = (Button) findViewById(R.id.btnVoltarAlt);

		textoDispo = (TextView) findViewById(R.id.textViewDisponibilidadeAlt);
		textNumero = (TextView) findViewById(R.id.textViewNumeroAlt);
		textUsuario = (TextView) findViewById(R.id.textViewUsuarioAlt);

		clickVoltar();
		clickVerificar();
		clickEnviar();

		// MainActivity.usuario must be non-null here, or these reads throw.
		textUsuario.setText(getString(R.string.usuario) + ": "
				+ MainActivity.usuario.getApelido());
		textNumero.setText(getString(R.string.numero) + ": "
				+ MainActivity.numeroCelular);
		editTextApelido.setText(MainActivity.usuario.getApelido());
		editTextEmail.setText(MainActivity.usuario.geteMail());
		editTextSenha.setText(MainActivity.usuario.getSenha());
	}

	
	/**
	 * listener
	 * 
	 */
	private void clickVoltar() {
		btnVoltar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * listener
	 */
	private void clickVerificar() {
		btnVerificar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enviar();
			}
		});
	}

	private void clickEnviar() {
		btnEnviar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The update is sent only when all three fields are filled and Util accepts the
				// e-mail; otherwise a message is shown and nothing is sent.
				if (verificaCampos()) {
					if (new Util(AlterarDados.this).validaEmail(editTextEmail
							.getText().toString())) {
						enviarAtualizacao();
					} else {
						new ControleSqLite(AlterarDados.this).mostraMensagem(
								getString(R.string.info),
								getString(R.string.email_invalido));
					}
				}
			}
		});
	}

	private boolean verificaCampos() {
		boolean retorno = false;
		// Each empty field shows its own toast, so up to three can queue. Spaces count as filled,
		// since only the exact empty string is tested.
		if (editTextApelido.getText().toString().equals(""))
			Toast.makeText(this, getString(R.string.campoNome),
					Toast.LENGTH_LONG).show();
		if (editTextSenha.getText().toString().equals(""))
			Toast.makeText(this, getString(R.string.campoSenha),
					Toast.LENGTH_LONG).show();
		if (editTextEmail.getText().toString().equals(""))
			Toast.makeText(this, getString(R.string.campoEmail),
					Toast.LENGTH_LONG).show();
		if (!editTextApelido.getText().toString().equals("")
				&& !editTextSenha.getText().toString().equals("")
				&& !editTextEmail.getText().toString().equals("")) {
			retorno = true;
		}

		return retorno;
	}

	/**
	 * método enviar, atualizar
	 */
	public void enviarAtualizacao() {
		startTaskAlt(this);
	}

	/**
	 * Método task
	 * @param t
	 */
	protected void startTaskAlt(TransacaoAsc t) {
		transacao = new TransacaoAscClass(this, t,
				R.string.verificando, R.string.aguarde);
		transacao.execute();
	}

	/*
	 * método executar
	 */
	@Override
	public void executar() throws Exception {
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		// The phone number comes from the stored user, not from the screen, so it cannot be
		// changed here.
		atualizado = cws.atualizarDados(editTextApelido.getText().toString(),
				MainActivity.usuario.getCelular(), editTextSenha.getText()
						.toString(), editTextEmail.getText().toString());
	}

	/*
	 * método atualizar
	 */
	@Override
	public void atualizar() {
		// A success shows this class's dialog, whose OK returns ALTERADO. A failure shows a
		// message through ControleSqLite and sets no result here.
		if (atualizado) {
			mostraMensagem(getString(R.string.info),
					getString(R.string.atualizado));
			atualizado = false;
		} else {
			new ControleSqLite(AlterarDados.this).mostraMensagem(
					getString(R.string.erro),
					getString(R.string.erro_atualizar));
		}
	}
	
	/**
	 * 
	 * Mostrar mensagem para cadastrado
	 */
	public void mostraMensagem(String titulo, String msg) {
		AlertDialog.Builder mensagem = new AlertDialog.Builder(
				AlterarDados.this);
		mensagem.setTitle(titulo);
		mensagem.setMessage(msg);
		mensagem.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only this path sets ALTERADO before finishing.
				setResult(ALTERADO);
				finish();
			}
		});
		mensagem.show();
	}

	
	/**
	 * método enviar
	 */
	public void enviar() {
		// Runs the nickname availability check; the data update goes through enviarAtualizacao
		// instead.
		startTask(this);
	}
	
	/**
	 *  Método task
	 * @param t
	 */
	protected void startTask(Transacao t) { 
		// Each check builds a new task; execute() stores its answer in naoDisponivel for update()
		// to read.
		task = new TransacaoTask2(this, t, R.string.verificando,
				R.string.aguarde); 
		task.execute();

	}
	
	/*
	 * método execute
	 */
	@Override
	public void execute() throws Exception {
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		// Checks the nickname as typed, even when it is unchanged from the user's current one.
		naoDisponivel = cws.verificaExisteApelido(editTextApelido.getText()
				.toString());
	}
	
	
	/*
	 * método update
	 */
	@Override
	public void update() {
		if (naoDisponivel == 0) {
			textoDispo.setText(getString(R.string.indisponivel));
			textoDispo.setTextColor(Color.RED);
			textoDispo.setVisibility(View.VISIBLE);
		} else if (naoDisponivel == 1) {
			textoDispo.setText(getString(R.string.disponivel));
			textoDispo.setTextColor(Color.GREEN);
			textoDispo.setVisibility(View.VISIBLE);
		} else if (naoDisponivel == 2) {
			new ControleSqLite(
					AlterarDados.this)
					.mostraMensagem(getString(R.string.erro),
							getString(R.string.erro_servidor));
		}
	}
	
	/*
	 * métodos Life Cycle
	 */
	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}
	
	/*
	 * métodos Life Cycle
	 */
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}
	
	/*
	 * métodos Life Cycle
	 */
	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

}
