/*
 * Opens each activity with ana as the USUARIO extra and checks that three of its views, or its map
 * fragment, exist. It checks that Convite's SMS and email intents carry the invite text and link.
 * It also checks that the interval picked in Configuracao is written to config and shown on its
 * button.
 */
package com.zenvetix.allpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.modelo.Usuario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TelasTest extends Apoio {

	@Test
	public void todasAsTelasAbremComSuasViews() {
		Usuario ana = cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		inicia(ana.getCelular());
		// Each row is an activity class followed by three ids. Rows with fewer distinct views
		// repeat propaganda to fill the slots.
		Object[][] telas = {
				{ MainActivity.class, R.id.textViewUsuario, R.id.checkBoxAtivar, R.id.mapaMyLocation },
				{ AddNumero.class, R.id.editTextPesquisar, R.id.listViewNumeroPes, R.id.btnConvite },
				{ AlterarDados.class, R.id.editTextApelidoAlt, R.id.btnEnviarAlt, R.id.textViewNumeroAlt },
				{ Cadastrar.class, R.id.editTextCelular, R.id.btnSms, R.id.textViewImsi },
				{ Configuracao.class, R.id.btnIntervalo, R.id.btnRecuperarSenha, R.id.btnAlterarDados },
				{ Convite.class, R.id.btnConviteSms, R.id.btnConviteEmail, R.id.propaganda },
				{ Localizar.class, R.id.listViewNumeroPes, R.id.btnMinhaLocalizacao, R.id.propaganda },
				{ Permissoes.class, R.id.listViewPermissoes, R.id.propaganda, R.id.propaganda },
				{ RecuperaSenha.class, R.id.editTextEmailCad, R.id.btnEnviarEmail, R.id.textViewUsuarioAlt },
				{ Solicitacoes.class, R.id.listViewSolicitacoes, R.id.propaganda, R.id.propaganda },
				{ Mapa.class, R.id.editTextData, R.id.toggleButtonAndando, R.id.mapaGeral } };
		for (Object[] tela : telas) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> classe = (Class<? extends Activity>) tela[0];
			// Every activity gets the same USUARIO extra, so those that read it find a registered
			// user.
			Intent it = new Intent(app, classe).putExtra("USUARIO", ana);
			Activity activity = Robolectric.buildActivity(classe, it).setup().get();
			for (int i = 1; i < tela.length; i++) {
				int id = (Integer) tela[i];
				// The two map ids name fragments, so they are looked up in the support fragment
				// manager rather than as views.
				assertNotNull(classe.getSimpleName(), id == R.id.mapaMyLocation || id == R.id.mapaGeral
						? ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id)
						: activity.findViewById(id));
			}
		}
	}

	@Test
	public void conviteAbreSmsEEmailComOTextoEOLink() {
		// Convite is reached through AddNumero's invite button, not started directly.
		Convite tela = abre(Robolectric.buildActivity(AddNumero.class).setup().get(), R.id.btnConvite);
		// Both messages carry texto_convite, a space, then link.
		String convite = app.getString(R.string.texto_convite) + " " + app.getString(R.string.link);
		tela.findViewById(R.id.btnConviteSms).performClick();
		Intent sms = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(convite, sms.getStringExtra("sms_body"));
		tela.findViewById(R.id.btnConviteEmail).performClick();
		Intent escolha = shadowOf(tela).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/html", email.getType());
		// The email body is trimmed of surrounding whitespace and must end with one comma after
		// the invite text.
		assertEquals(convite + ",", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
	}

	@Test
	public void intervaloEscolhidoFicaGravadoENoBotao() {
		Configuracao tela = abre(inicia(""), R.id.btnConfiguracao);
		Button intervalo = tela.findViewById(R.id.btnIntervalo);
		// With no interval stored the button shows 00:05. Picking 1 h 30 min stores and shows
		// "1:30", with the hour not zero-padded.
		assertEquals("00:05", intervalo.getText().toString());
		intervalo.performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(1, 30);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("1:30", new ControleSqLite(tela).getTempo());
		assertEquals("1:30", intervalo.getText().toString());
	}
}
