/*
 * Runs a Transacao on an AsyncTask while showing an inline ProgressBar found by id in the given
 * view. The bar is shown before execute runs on a background thread. On the UI thread afterwards,
 * update runs only if execute threw nothing, and the bar is then hidden.
 */
package com.zenvetix.allpeople.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

public class TransacaoTask extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = "ALL PEOPLE"; 

	private int idProgress;
	
	private View view;
	
	private final Context context;
	
	private ProgressBar progress;
	
	private final Transacao transacao;
	
	public TransacaoTask(Context context, Transacao transacao,  View view, int idProgress) {
		super();
		this.context = context;
		this.transacao = transacao;
		this.view = view;
		this.idProgress = idProgress;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		abrirProgress();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = true; 
		// Catching Throwable turns errors as well as exceptions into a false result.
		try {
			transacao.execute();
			
		} catch (Throwable e) {
			result = false;
			Log.e(TAG, e.getMessage(), e);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean ok) {
		Log.d(TAG, "TASK RRESULT " + ok);
		// update is skipped on failure, but the bar is hidden either way.
		if (ok) {
			transacao.update();
		} 
		fecharProgress();
	}
	
	public void abrirProgress()  {
		try {
			if (view != null) {
				progress = (ProgressBar)view.findViewById(idProgress);
				if (progress != null) {
					progress.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	public void fecharProgress()  {
		try {
			if (view != null) {
				// The bar is looked up again by id rather than read from the progress field. A
				// null view or a missing id leaves nothing to hide.
				ProgressBar progress = (ProgressBar)view.findViewById(idProgress);
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
}
