/*
 * Runs a TransacaoAsc on an AsyncTask. A modal ProgressDialog opens on the UI thread, then
 * executar runs on a background thread. The dialog is dismissed when executar ends, and atualizar
 * then runs on the UI thread.
 */
package com.zenvetix.allpeople.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class TransacaoAscClass extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = "ALL PEOPLE"; 

	private int idMsg;
	
	private int idTitulo;
	
	private final Context context;
	
	private ProgressDialog progress;
	
	public final TransacaoAsc transacao;
	
	public TransacaoAscClass(Context context, TransacaoAsc transacao,  int idtitulo, int idMsg) {
		super();
		this.context = context;
		this.transacao = transacao;
		this.idMsg = idMsg;
		this.idTitulo = idtitulo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		abrirProgress();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = true;
		// Any Throwable from executar is logged and turns the result false, and the finally block
		// still closes the dialog.
		try {
			transacao.executar();
		} catch (Throwable e) {
			result = false;
			Log.e(TAG, e.getMessage(), e);
		} finally {
			try {
				fecharProgress();
			} catch (Exception ex) {
				Log.e(TAG, ex.getMessage(), ex);
			}
		}
		return result;
	}
	
	/**
	 * ok is never read, so atualizar runs even when executar failed.
	 */
	@Override
	protected void onPostExecute(Boolean ok) {
		Log.d(TAG, "DENTRO DO ON POST TASK");
		transacao.atualizar();
	}

	public void abrirProgress()  {
		try {
			// idTitulo and idMsg are string resource ids. If show throws, progress stays null and
			// fecharProgress skips it.
			progress = ProgressDialog.show(context, context.getString(idTitulo), context.getString(idMsg));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	public void fecharProgress()  {
		try {
			if (progress != null) {
				progress.dismiss();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
}
