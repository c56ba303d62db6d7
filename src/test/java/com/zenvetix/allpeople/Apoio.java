package com.zenvetix.allpeople;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.rota.RotaAsyncTask;
import com.zenvetix.allpeople.webservice.ConexaoWebService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorAllPeople;

/**
 * The host's part for the tests: permissions, the phone's number and IMSI, and the web-service
 * replacement on a free port of 127.0.0.1.
 */
public abstract class Apoio {

	static final String IMSI = "724051234567890";

	protected ServidorAllPeople servidor;
	protected Application app;

	@Before
	public void preparaHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
		servidor = new ServidorAllPeople(0);
		MainActivity.URL = "http://127.0.0.1:" + servidor.porta() + ServidorAllPeople.CAMINHO + "?wsdl";
		RotaAsyncTask.URL = "http://127.0.0.1:" + servidor.porta() + ServidorAllPeople.CAMINHO_ROTA;
		MainActivity.usuario = null;
		MainActivity.numeroCelular = null;
		MainActivity.IMSI_CARD = IMSI;
		Cadastrar.observador.deleteObservers();
		telefone("");
	}

	@After
	public void paraServidor() {
		servidor.parar();
	}

	/** The phone's own number as the SIM reports it ("" when it reports none). */
	protected void telefone(String numero) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number(numero);
		shadowOf(tm).setSubscriberId(IMSI);
	}

	/** Runs the main looper until the condition holds: the app's tasks answer in the background. */
	protected static void espera(BooleanSupplier condicao) {
		long fim = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < fim);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The message of the newest AlertDialog once it is showing. */
	protected static String mensagem() {
		espera(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	protected static void limpaDialogos() {
		ShadowDialog.reset();
		ShadowAlertDialog.reset();
	}

	/** Clicks the view and opens the screen it started, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T abre(Activity origem, int botao) {
		origem.findViewById(botao).performClick();
		return (T) abre(shadowOf(origem).getNextStartedActivity());
	}

	protected static Activity abre(Intent it) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(it.getComponent().getClassName()), it).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** MainActivity started with the SIM reporting this number, its user loaded when there is one. */
	protected MainActivity inicia(String numero) {
		telefone(numero);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		espera(() -> MainActivity.usuario != null || ShadowAlertDialog.getLatestAlertDialog() != null
				|| shadowOf(main).peekNextStartedActivity() != null);
		return main;
	}

	protected static void clicaItem(ListView lista, int posicao) {
		lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, lista.getAdapter().getItemId(posicao));
	}

	/** Picks an option of the newest list dialog. */
	protected static void escolhe(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Presses a button of the newest message; its listener runs. */
	protected static void botao(int qual) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(qual).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses OK on the newest message and forgets it. */
	protected static void ok() {
		botao(DialogInterface.BUTTON_NEUTRAL);
		limpaDialogos();
	}

	/** The nicknames a list shows, once its task has answered. */
	protected static List<String> apelidos(ListView lista) {
		List<Usuario> usuarios = new ArrayList<Usuario>();
		for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++)
			usuarios.add((Usuario) lista.getAdapter().getItem(i));
		return apelidos(usuarios);
	}

	protected static List<String> apelidos(List<Usuario> usuarios) {
		List<String> nomes = new ArrayList<String>();
		for (int i = 0; usuarios != null && i < usuarios.size(); i++)
			nomes.add(usuarios.get(i).getApelido());
		return nomes;
	}

	/** How many requests of that operation the server has handled whose line holds the text. */
	protected int vezes(String operacao, String trecho) {
		int n = 0;
		for (String linha : servidor.log.toArray(new String[0]))
			n += linha.startsWith(operacao + " ") && linha.contains(trecho) ? 1 : 0;
		return n;
	}

	protected Usuario cadastra(String apelido, String numero, String email, String senha) {
		new ConexaoWebService(MainActivity.URL).cadastroUsuario(apelido, numero, senha, email, IMSI);
		return new ConexaoWebService(MainActivity.URL).buscaUsuario(numero);
	}
}
