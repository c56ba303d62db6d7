/*
 * Runs a self-rescheduling send loop on the main looper. onStartCommand replaces any pending envio
 * run with one due after the stored interval. Each run checks the active flag, sends a snapshot of
 * the static position in a TransacaoTask and reschedules itself. The user comes from the
 * USUARIO_CAD extra or from setUsuario and stays in a static field, so a start without the extra
 * keeps the last one. onDestroy drops the pending run.
 */
package com.zenvetix.allpeople.servico;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.zenvetix.allpeople.MainActivity;
import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoTask;
import com.zenvetix.allpeople.webservice.ConexaoWebService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Envia a última posição recebida pela MainActivity a cada intervalo gravado ("H:M") enquanto o
 * envio está ativo ("SIM"); com o envio desativado, o serviço para.
 */
public class ServicoEnvio extends Service {

	/** Última posição e velocidade (km/h), escritas pelo listener da MainActivity. */
	public static Double PLatitude;
	public static Double PLongitude;
	public static Double velocidade;

	private static Usuario usuario;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable envio = new Runnable() {
		@Override
		public void run() {
			// The flag is reread from the database on each tick, so turning sending off takes
			// effect at the next interval and calls stopSelf instead of rescheduling.
			if (!"SIM".equals(new ControleSqLite(ServicoEnvio.this).getAtivo())) {
				stopSelf();
				return;
			}
			enviaPosicao();
			// The interval is also reread each time, so a new setting applies from the next run.
			handler.postDelayed(this, intervalo());
		}
	};

	public static void setUsuario(Usuario usuario) {
		ServicoEnvio.usuario = usuario;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Usuario usuarioCad = intent == null ? null : (Usuario) intent.getSerializableExtra("USUARIO_CAD");
		if (usuarioCad != null)
			usuario = usuarioCad;
		// rearma: nunca dois envios agendados
		handler.removeCallbacks(envio);
		handler.postDelayed(envio, intervalo());
		return START_STICKY;
	}

	/** O intervalo gravado em milissegundos; 5 minutos quando não há um válido. */
	private long intervalo() {
		try {
			String[] tempo = new ControleSqLite(this).getTempo().split(":");
			// For "1:30" this gives 90 minutes, that is 5,400,000 ms. A missing colon, a
			// non-number or a total of 0 or less falls through to the default.
			long minutos = Integer.parseInt(tempo[0].trim()) * 60L + Integer.parseInt(tempo[1].trim());
			if (minutos > 0)
				return minutos * 60000L;
		} catch (Exception e) {
			Log.d(MainActivity.TAG, "Intervalo invalido " + e);
		}
		return 5 * 60000L;
	}

	private void enviaPosicao() {
		final Usuario atual = usuario;
		// The statics are copied first, so the values sent together stay fixed whatever the
		// listener writes while the task runs. With no user or no coordinate nothing is sent this
		// tick, but the loop continues.
		final Double latitude = PLatitude, longitude = PLongitude, km = velocidade;
		if (atual == null || latitude == null || longitude == null)
			return;
		final Date agora = new Date();
		new TransacaoTask(this, new Transacao() {
			@Override
			public void execute() throws Exception {
				new ConexaoWebService(MainActivity.URL).sendLocalizacao(atual.getId(),
						String.valueOf(latitude), String.valueOf(longitude),
						String.valueOf(km == null ? 0.0 : km), agora.getTime(),
						new SimpleDateFormat("HH:mm:ss").format(agora));
			}

			@Override
			public void update() {
			}
		}, null, 0).execute();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(envio);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
