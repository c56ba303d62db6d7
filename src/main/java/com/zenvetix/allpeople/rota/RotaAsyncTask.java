/*
 * Fetches a route off the main thread and draws it. doInBackground builds the request from four
 * doubles (origin lat, lng, destination lat, lng), reads the whole JSON reply and keeps the step
 * points of the first leg of the first route. onPostExecute then adds those points to the map as
 * one polyline. Any fetch or parse failure returns null, which draws nothing, just like an empty
 * list.
 */
package com.zenvetix.allpeople.rota;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvetix.allpeople.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Pede ao serviço de rotas o caminho entre dois pontos (origem lat, lng, destino lat, lng) a pé
 * (tipo 1) ou de carro (tipo 2) e o desenha no mapa como uma linha.
 */
public class RotaAsyncTask extends AsyncTask<Double, Void, List<LatLng>> {

	/**
	 * Apoio and Iniciar overwrite this with a local address, and it is read when each request is
	 * built.
	 */
	public static String URL = "http://maps.example/maps/api/directions/json";

	private final GoogleMap map;
	private final int tipo;

	public RotaAsyncTask(Context contexto, GoogleMap map, int tipo) {
		this.map = map;
		this.tipo = tipo;
	}

	@Override
	protected List<LatLng> doInBackground(Double... pontos) {
		try {
			// Any tipo other than 1, not only 2, selects driving.
			String endereco = URL + "?origin=" + pontos[0] + "," + pontos[1] + "&destination="
					+ pontos[2] + "," + pontos[3] + "&sensor=true&mode=" + (tipo == 1 ? "walking" : "driving");
			HttpURLConnection conexao = (HttpURLConnection) new java.net.URL(endereco).openConnection();
			InputStream in = conexao.getInputStream();
			ByteArrayOutputStream corpo = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int lidos; (lidos = in.read(buffer)) > 0;)
				corpo.write(buffer, 0, lidos);
			in.close();
			JSONArray passos = new JSONObject(corpo.toString("UTF-8")).getJSONArray("routes")
					.getJSONObject(0).getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
			List<LatLng> rota = new ArrayList<LatLng>();
			for (int i = 0; i < passos.length(); i++) {
				// Only the first step adds its start point, and every step adds its end, so three
				// steps give four points with no shared point repeated.
				if (i == 0)
					rota.add(ponto(passos.getJSONObject(i).getJSONObject("start_location")));
				rota.add(ponto(passos.getJSONObject(i).getJSONObject("end_location")));
			}
			return rota;
		} catch (Exception e) {
			Log.d(MainActivity.TAG, "Erro ao buscar a rota " + e);
			return null;
		}
	}

	private LatLng ponto(JSONObject local) throws Exception {
		return new LatLng(local.getDouble("lat"), local.getDouble("lng"));
	}

	@Override
	protected void onPostExecute(List<LatLng> rota) {
		if (rota == null || rota.isEmpty())
			return;
		// Colour follows the same tipo test as the mode: 1 is green, anything else blue.
		map.addPolyline(new PolylineOptions().addAll(rota).width(5)
				.color(tipo == 1 ? Color.GREEN : Color.BLUE));
	}
}
