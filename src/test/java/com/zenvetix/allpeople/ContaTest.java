/*
 * Covers password recovery and data change end to end against the local server, with accounts
 * created directly through ConexaoWebService. The first test runs RecuperaSenha through each of
 * its message cases, using the number kept in the local database. The second walks from
 * MainActivity to Configuracao, the password dialog and AlterarDados. It then hands the results
 * back so MainActivity reloads the user.
 */
package com.zenvetix.allpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.webservice.ConexaoWebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Recover the password, change my data. */
@RunWith(RobolectricTestRunner.class)
public class ContaTest extends Apoio {

	@Test
	public void recuperaSenhaConfereOEmailDoNumeroGuardado() {
		cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		ControleSqLite banco = new ControleSqLite(app);
		banco.criaTabelaConfig();
		banco.inserirNumero("5511999990001", IMSI);
		RecuperaSenha tela = Robolectric.buildActivity(RecuperaSenha.class).setup().get();
		EditText email = tela.findViewById(R.id.editTextEmailCad);
		// Each case pairs an input with the name of the string resource its message must show,
		// resolved by getIdentifier: empty, malformed, unknown and finally the account's own
		// e-mail.
		String[][] casos = { { "", "email" }, { "ana@", "email_invalido" }, { "outra@example.com", "email_nao" },
				{ "ana@example.com", "senha_enviada" } };
		for (String[] caso : casos) {
			email.setText(caso[0]);
			tela.findViewById(R.id.btnEnviarEmail).performClick();
			assertEquals(app.getString(app.getResources().getIdentifier(caso[1], "string", app.getPackageName())), mensagem());
			ok();
		}
		// After the matching case the screen must be finishing, and the server log must show the
		// mail to that address.
		assertTrue(tela.isFinishing());
		assertTrue(servidor.log.toString().contains("mail to ana@example.com"));

		// Storing a number that has no account makes the same correct e-mail fail with erro_dados.
		banco.inserirNumero("5511000000000", IMSI);
		tela = Robolectric.buildActivity(RecuperaSenha.class).setup().get();
		((EditText) tela.findViewById(R.id.editTextEmailCad)).setText("ana@example.com");
		tela.findViewById(R.id.btnEnviarEmail).performClick();
		assertEquals(app.getString(R.string.erro_dados), mensagem());
	}

	@Test
	public void alterarDadosGravaNoServidorEMainActivityRecarrega() {
		Usuario ana = cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		MainActivity main = inicia(ana.getCelular());
		main.findViewById(R.id.btnConfiguracao).performClick();
		Intent pedidoConfig = shadowOf(main).getNextStartedActivity();
		Configuracao config = (Configuracao) abre(pedidoConfig);
		config.findViewById(R.id.btnAlterarDados).performClick();
		Dialog senha = ShadowDialog.getLatestDialog();
		((EditText) senha.findViewById(R.id.editSenhaView)).setText("segredo");
		senha.findViewById(R.id.btnInserir).performClick();
		Intent pedido = shadowOf(config).getNextStartedActivity();
		AlterarDados tela = (AlterarDados) abre(pedido);
		assertEquals("ana", ((EditText) tela.findViewById(R.id.editTextApelidoAlt)).getText().toString());

		((EditText) tela.findViewById(R.id.editTextApelidoAlt)).setText("aninha");
		((EditText) tela.findViewById(R.id.editTextEmailAlt)).setText("aninha@example.com");
		tela.findViewById(R.id.btnEnviarAlt).performClick();
		assertEquals(app.getString(R.string.atualizado), mensagem());
		ok();
		assertEquals(AlterarDados.ALTERADO, shadowOf(tela).getResultCode());
		Usuario gravado = new ConexaoWebService(MainActivity.URL).buscaUsuario(ana.getCelular());
		assertEquals("aninha", gravado.getApelido());
		assertEquals("aninha@example.com", gravado.geteMail());
		// The password was not retyped, so it must come back unchanged.
		assertEquals("segredo", gravado.getSenha());

		// Results are handed back by hand in launch order: AlterarDados' code goes to
		// Configuracao, then whatever Configuracao set goes to MainActivity.
		shadowOf(config).receiveResult(pedido, AlterarDados.ALTERADO, null);
		config.findViewById(R.id.btnVoltarConf).performClick();
		shadowOf(main).receiveResult(pedidoConfig, shadowOf(config).getResultCode(), null);
		TextView usuario = main.findViewById(R.id.textViewUsuario);
		// The label is polled because the reload answers from a background task.
		espera(() -> usuario.getText().toString().equals("Usuário: aninha"));
	}
}
