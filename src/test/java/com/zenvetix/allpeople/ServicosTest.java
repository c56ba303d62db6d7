/*
 * Covers position sharing and request notices. ServicoEnvio sends the last known position once per
 * configured interval until sharing is turned off. The MainActivity activation checkbox stores its
 * state and honours the GPS and network checks, and its location listener outlives the screen
 * while sharing. ServicoNotificacao raises one notification per pending request. State is shared
 * through the ControleSqLite config, the static MainActivity fields and the server whose request
 * counts vezes reads, so config rows must be written before the service starts.
 */
package com.zenvetix.allpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.modelo.Localizacao;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.servico.ServicoEnvio;
import com.zenvetix.allpeople.servico.ServicoNotificacao;
import com.zenvetix.allpeople.webservice.ConexaoWebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Share my position, hear of new requests. */
@RunWith(RobolectricTestRunner.class)
public class ServicosTest extends Apoio {

	/**
	 * Builds ServicoEnvio with the user under USUARIO_CAD and runs onCreate plus one
	 * onStartCommand (flags 0, startId 1).
	 */
	private ServicoEnvio envio(Usuario usuario) {
		Intent it = new Intent(app, ServicoEnvio.class).putExtra("USUARIO_CAD", usuario);
		return Robolectric.buildService(ServicoEnvio.class, it).create().startCommand(0, 1).get();
	}

	@Test
	public void enviaAUltimaPosicaoACadaIntervaloEnquantoAtivo() {
		Usuario ana = cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		inicia(ana.getCelular());
		Location posicao = new Location(LocationManager.GPS_PROVIDER);
		posicao.setLatitude(-23.55);
		posicao.setLongitude(-46.63);
		posicao.setSpeed(10f);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(posicao);
		// The interval is stored as hours:minutes, so "0:2" is two minutes; SIM switches sharing
		// on.
		new ControleSqLite(app).inserirTempo("0:2", "SIM");

		ServicoEnvio servico = envio(ana);
		// One idle minute is short of the interval, so no position has been sent yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(0, vezes("sendLocalizacao", ""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// At the second minute exactly one send happens.
		espera(() -> vezes("sendLocalizacao", "") == 1);
		List<Localizacao> hoje = new ConexaoWebService(MainActivity.URL).buscaLocalizacao(ana.getId().toString(), System.currentTimeMillis());
		assertEquals(1, hoje.size());
		assertEquals("-23.55", hoje.get(0).getLatitude());
		// Speed is stored in km/h: the simulated 10 m/s × 3.6 = 36.0.
		assertEquals(36.0, Double.parseDouble(hoje.get(0).getVelocidade()), 0.01);

		// With sharing turned off in config, the next tick makes the service stop itself without
		// sending again.
		new ControleSqLite(app).ativarDesativar(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(shadowOf(servico).isStoppedBySelf());
		assertEquals(1, vezes("sendLocalizacao", ""));
	}

	@Test
	public void caixaDeAtivarGravaOEstadoEIniciaOServico() {
		MainActivity main = inicia("");
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Drains every intent queued during startup, so later assertions see only what the
		// checkbox starts.
		while (shadowOf(app).getNextStartedService() != null || shadowOf(main).getNextStartedActivity() != null)
			;
		CheckBox ativar = main.findViewById(R.id.checkBoxAtivar);
		ativar.setChecked(true);
		assertEquals("SIM", new ControleSqLite(app).getAtivo());
		assertEquals(ServicoEnvio.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ativar.setChecked(false);
		assertEquals("NAO", new ControleSqLite(app).getAtivo());

		// With GPS off, checking the box opens location settings. Returning cancelled must leave
		// the box unchecked, NAO stored and nothing else started.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ativar.setChecked(true);
		Intent ajustes = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, ajustes.getAction());
		shadowOf(main).receiveResult(ajustes, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(ativar.isChecked());
		assertEquals("NAO", new ControleSqLite(app).getAtivo());

		// With no active network, checking is refused at once with need_conexao and nothing is
		// stored as active.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ativar.setChecked(true);
		assertFalse(ativar.isChecked());
		assertEquals(app.getString(R.string.need_conexao), mensagem());
		assertEquals("NAO", new ControleSqLite(app).getAtivo());
	}

	@Test
	public void listenerDePosicaoSoFicaDepoisDaTelaEnquantoCompartilha() {
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
		((CheckBox) tela.get().findViewById(R.id.checkBoxAtivar)).setChecked(true);
		// After recreation exactly one listener is registered, the activity tela now holds, and
		// destroying it while sharing is on leaves it registered.
		tela.recreate();
		assertEquals(Arrays.asList(tela.get()), shadowOf(gps).getLocationUpdateListeners());
		tela.pause().stop().destroy();
		assertEquals(Arrays.asList(tela.get()), shadowOf(gps).getLocationUpdateListeners());

		ActivityController<MainActivity> outra = Robolectric.buildActivity(MainActivity.class).setup();
		((CheckBox) outra.get().findViewById(R.id.checkBoxAtivar)).setChecked(false);
		outra.pause().stop().destroy();
		assertEquals(Arrays.asList(tela.get()), shadowOf(gps).getLocationUpdateListeners());
	}

	@Test
	public void notificaCadaSolicitacaoUmaVez() throws Exception {
		Usuario ana = cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		Usuario bia = cadastra("bia", "5511999990002", "bia@example.com", "senha2");
		new ConexaoWebService(MainActivity.URL).addUsuario(bia.getId().toString(), ana.getCelular());
		// ServicoNotificacao reads the user's number from this static field, so it is set before
		// the service starts.
		MainActivity.numeroCelular = ana.getCelular();
		Robolectric.buildService(ServicoNotificacao.class).create().startCommand(0, 1);
		espera(() -> vezes("atualizaNotificacao", "") == 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> avisos = shadowOf(nm).getAllNotifications();
		assertEquals(1, avisos.size());
		// The single notice names bia, and tapping it opens Solicitacoes.
		assertEquals(app.getString(R.string.info_solicitacoes, "bia"), shadowOf(avisos.get(0)).getContentText().toString());
		Intent abre = shadowOf(avisos.get(0).contentIntent).getSavedIntent();
		assertEquals(Solicitacoes.class.getName(), abre.getComponent().getClassName());

		// One minute later the service lists requests a second time. The same pending request must
		// not raise another notification or another update call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		espera(() -> vezes("listaSolicitacoes", "") == 2);
		// Gives the second listing's background work time to finish; the idle then runs anything
		// it posted before the counts are checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals(1, vezes("atualizaNotificacao", ""));
	}
}
