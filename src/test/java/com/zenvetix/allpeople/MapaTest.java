/*
 * Posts three positions for one user to the server, opens Mapa for that user and checks the map it
 * builds. It expects one titled marker per position, a route line for each consecutive pair of
 * points, and driving-mode directions that switch to walking when Andando is toggled. A date with
 * no positions must give a message and an empty map.
 */
package com.zenvetix.allpeople;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.webservice.ConexaoWebService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A day's track. */
@RunWith(RobolectricTestRunner.class)
public class MapaTest extends Apoio {

	@Test
	public void marcadoresERotasDoDiaAndandoEDiaSemPosicoes() {
		Usuario ana = cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		long agora = System.currentTimeMillis();
		// Each row holds latitude, longitude, speed and time; speed and time reappear verbatim in
		// the marker titles.
		String[][] pontos = { { "-23.50", "-46.60", "0.0", "08:00:00" }, { "-23.52", "-46.62", "36.0", "08:05:00" },
				{ "-23.54", "-46.64", "12.5", "08:10:00" } };
		for (String[] p : pontos)
			cws.sendLocalizacao(ana.getId(), p[0], p[1], p[2], agora, p[3]);

		Mapa tela = Robolectric.buildActivity(Mapa.class, new Intent(app, Mapa.class).putExtra("USUARIO", ana)).setup().get();
		GoogleMap mapa = ((SupportMapFragment) tela.getSupportFragmentManager().findFragmentById(R.id.mapaGeral)).getMap();
		// Three points give two legs, so two polylines means both directions replies have been
		// drawn.
		espera(() -> mapa.getPolylines().size() == 2);
		String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date(agora));
		// The first title ends in a space and the others in a newline. For example, the first
		// expected title is posicao_init + " " + velocidade + " 0.0 KM/H " + data + " " + today's
		// date + " 08:00:00".
		String[] titulos = { app.getString(R.string.posicao_init) + " ", app.getString(R.string.posicao_inter) + "\n",
				app.getString(R.string.posicao_end) + "\n" };
		assertEquals(3, mapa.getMarkers().size());
		for (int i = 0; i < 3; i++)
			assertEquals(titulos[i] + app.getString(R.string.velocidade) + " " + pontos[i][2] + " KM/H " + app.getString(R.string.data)
					+ " " + hoje + " " + pontos[i][3], mapa.getMarkers().get(i).getTitle());
		// Exactly two directions requests in driving mode: one per leg and none repeated.
		assertEquals(2, vezes("directions", "mode=driving"));
		for (Polyline rota : mapa.getPolylines()) {
			List<LatLng> linha = rota.getPoints();
			// Polylines may come back in either order, so the start latitude decides the leg.
			// -23.50 means the first-to-second leg (0), otherwise second-to-third (1), and the
			// line must then end at the next point's longitude.
			int de = linha.get(0).latitude == Double.parseDouble(pontos[0][0]) ? 0 : 1;
			assertEquals(Double.parseDouble(pontos[de][0]), linha.get(0).latitude, 1e-9);
			assertEquals(Double.parseDouble(pontos[de + 1][1]), linha.get(linha.size() - 1).longitude, 1e-9);
		}

		((ToggleButton) tela.findViewById(R.id.toggleButtonAndando)).setChecked(true);
		// Toggling Andando asks for both legs again in walking mode and redraws them, while the
		// three markers stay.
		espera(() -> vezes("directions", "mode=walking") == 2 && mapa.getPolylines().size() == 2);
		assertEquals(3, mapa.getMarkers().size());

		((EditText) tela.findViewById(R.id.editTextData)).setText("1/1/2020");
		tela.findViewById(R.id.btnBusca).performClick();
		// No positions exist for 1/1/2020, so a not-found message naming the date is shown and the
		// map is cleared.
		assertEquals(app.getString(R.string.nao_encontrado) + " 1/1/2020. " + app.getString(R.string.nova_data), mensagem());
		assertEquals(0, mapa.getMarkers().size());
	}
}
