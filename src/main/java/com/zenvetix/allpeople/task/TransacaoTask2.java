/*
 * Same flow as TransacaoAscClass but for a Transacao. A ProgressDialog opens before execute runs
 * in the background and is dismissed when execute ends. update then runs on the UI thread.
 */
package com.zenvetix.allpeople.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class TransacaoTask2 extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = "ALL PEOPLE"; 

	private int idMsg;
	
	private int idTitulo;
	
	private final Context context;
	
	private ProgressDialog progress;
	
	public final Transacao transacao;
	
	public TransacaoTask2(Context context, Transacao transacao,  int idtitulo, int idMsg) {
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
		// A Throwable from execute is logged and yields false, and the finally block still
		// dismisses the dialog.
		try {
			transacao.execute();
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
	 * ok is not checked, so update runs after a failed execute too.
	 */
	@Override
	protected void onPostExecute(Boolean ok) {
		Log.d(TAG, "DENTRO DO ON POST TASK");
		transacao.update();
	}

	public void abrirProgress()  {
		try {
			// If show throws, progress stays null and fecharProgress does nothing.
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
