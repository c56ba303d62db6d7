/*
 * Polls for pending requests every minute. onStartCommand reschedules the verifica Runnable to run
 * at once. Each run starts a TransacaoTask that lists the requests for MainActivity.numeroCelular
 * and, for each requester, posts a notification and then tells the server it was notified. With no
 * number known a tick does nothing, but the loop keeps going.
 */
package com.zenvetix.allpeople.servico;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zenvetix.allpeople.MainActivity;
import com.zenvetix.allpeople.R;
import com.zenvetix.allpeople.Solicitacoes;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.task.Transacao;
import com.zenvetix.allpeople.task.TransacaoTask;
import com.zenvetix.allpeople.webservice.ConexaoWebService;

import java.util.List;

/**
 * Procura, a cada minuto, solicitações ainda não notificadas para o número deste celular; cada
 * uma vira uma notificação que abre Solicitacoes e é marcada como notificada no servidor.
 */
public class ServicoNotificacao extends Service {

	private static final long PERIODO = 60000L;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable verifica = new Runnable() {
		@Override
		public void run() {
			verificaSolicitacoes();
			handler.postDelayed(this, PERIODO);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing before posting keeps a single loop however many times the service is started.
		handler.removeCallbacks(verifica);
		handler.post(verifica);
		return START_STICKY;
	}

	private void verificaSolicitacoes() {
		final String numero = MainActivity.numeroCelular;
		if (numero == null || numero.isEmpty())
			return;
		new TransacaoTask(this, new Transacao() {
			@Override
			public void execute() throws Exception {
				ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
				List<Usuario> lista = cws.listaSolicitacoes(numero);
				if (lista == null)
					return;
				for (Usuario solicitante : lista) {
					notifica(solicitante);
					// Marking follows notifying for each requester, so an exception from either
					// call ends the loop and leaves the remaining requesters unmarked in this run.
					cws.atualizarNotificacao(solicitante.getId().toString(), numero);
				}
			}

			@Override
			public void update() {
			}
		}, null, 0).execute();
	}

	private void notifica(Usuario solicitante) {
		Intent it = new Intent(this, Solicitacoes.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The requester's id serves as both the request code and the notification id, so each
		// requester gets a separate notification, and a later one from the same requester replaces
		// it.
		PendingIntent abre = PendingIntent.getActivity(this, solicitante.getId(), it, 0);
		Notification notificacao = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icone)
				.setContentTitle(getString(R.string.solicitacoes))
				.setContentText(getString(R.string.info_solicitacoes, solicitante.getApelido()))
				.setContentIntent(abre)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(solicitante.getId(), notificacao);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(verifica);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
