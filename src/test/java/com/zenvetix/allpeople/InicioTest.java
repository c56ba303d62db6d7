/*
 * Checks what MainActivity does at startup for a given phone number. A registered number shows the
 * user's nickname and loads the full user, password included, into the static
 * MainActivity.usuario. An unknown number with nothing stored opens Cadastrar, and a stored row
 * for another chip is erased before Cadastrar opens. When the stored number is accepted but the
 * server is stopped, the server error message is shown.
 */
package com.zenvetix.allpeople;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zenvetix.allpeople.banco.ControleSqLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start and identify. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest extends Apoio {

	@Test
	public void numeroCadastradoMostraOUsuario() {
		cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		MainActivity main = inicia("5511999990001");
		// The label is filled only after startup work finishes, so the test waits for non-empty
		// text before comparing it.
		espera(() -> ((TextView) main.findViewById(R.id.textViewUsuario)).getText().length() > 0);
		assertEquals("Usuário: ana", ((TextView) main.findViewById(R.id.textViewUsuario)).getText().toString());
		assertEquals("segredo", MainActivity.usuario.getSenha());
	}

	@Test
	public void numeroDesconhecidoSemNumeroGuardadoAbreCadastro() {
		MainActivity main = inicia("5511000000000");
		assertEquals(Cadastrar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void outroChipApagaONumeroGuardado() {
		ControleSqLite banco = new ControleSqLite(app);
		banco.criaTabelaConfig();
		banco.inserirNumero("5511999990001", "724059999999999");
		// Startup with an empty number must clear the row stored just above, as the getNumero
		// assertion checks, and then fall through to Cadastrar.
		MainActivity main = inicia("");
		assertEquals(null, banco.getNumero());
		assertEquals(Cadastrar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void servidorForaDoArMostraOErroDoServidor() {
		ControleSqLite banco = new ControleSqLite(app);
		banco.criaTabelaConfig();
		// Unlike the previous test, the pair is stored with IMSI, so startup gets past the chip
		// check and reaches the server, which fails once stopped.
		banco.inserirNumero("5511999990001", IMSI);
		servidor.parar();
		inicia("");
		assertEquals(app.getString(R.string.erro_servidor), mensagem());
	}
}
