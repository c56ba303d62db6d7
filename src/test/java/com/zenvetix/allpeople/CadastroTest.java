/*
 * Drives the Cadastrar screen under Robolectric against the local server. Each test starts
 * MainActivity with no number, opens the screen it launches and dismisses the info_numero notice.
 * The tests type into fields, press buttons and wait with espera for background answers. They then
 * check the screen, toasts, dialogs, the local database and the server's request log. An arriving
 * SMS is simulated by broadcasting a hand-built GSM PDU.
 */
package com.zenvetix.allpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.zenvetix.allpeople.webservice.ConexaoWebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** Register, with the number checked by SMS. */
@RunWith(RobolectricTestRunner.class)
public class CadastroTest extends Apoio {

	private Cadastrar tela;

	@Before
	public void abreCadastro() {
		// With the SIM reporting no number, MainActivity's next started Intent is turned into the
		// live Cadastrar screen.
		tela = (Cadastrar) abre(shadowOf(inicia("")).getNextStartedActivity());
		assertEquals(app.getString(R.string.info_numero), mensagem());
		ok();
	}

	private void digita(int id, String texto) {
		((EditText) tela.findViewById(id)).setText(texto);
	}

	/** Fills nickname, password and e-mail and presses Enviar. */
	private void envia(String apelido, String email) {
		digita(R.id.editTextApelido, apelido);
		digita(R.id.editTextSenha, "segredo");
		digita(R.id.editTextEmail, email);
		tela.findViewById(R.id.btnEnviar).performClick();
	}

	private String texto(int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	@Test
	public void verificarMostraApelidoLivreDepoisOcupado() {
		digita(R.id.editTextApelido, "ana");
		tela.findViewById(R.id.btnVerificar).performClick();
		// The label starts empty, so any text means the availability answer has arrived.
		espera(() -> texto(R.id.textViewDisponibilidade).length() > 0);
		assertEquals(app.getString(R.string.disponivel), texto(R.id.textViewDisponibilidade));
		assertEquals(Color.GREEN, ((TextView) tela.findViewById(R.id.textViewDisponibilidade)).getCurrentTextColor());

		// Registering ana directly on the server must flip the same check to unavailable, shown in
		// red.
		cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		tela.findViewById(R.id.btnVerificar).performClick();
		espera(() -> texto(R.id.textViewDisponibilidade).equals(app.getString(R.string.indisponivel)));
		assertEquals(Color.RED, ((TextView) tela.findViewById(R.id.textViewDisponibilidade)).getCurrentTextColor());
	}

	@Test
	public void enviarRecusaCamposVaziosEmailInvalidoENumeroNaoVerificado() {
		tela.findViewById(R.id.btnEnviar).performClick();
		assertEquals(app.getString(R.string.campoEmail), ShadowToast.getTextOfLatestToast());
		envia("ana", "ana@");
		assertEquals(app.getString(R.string.email_invalido), mensagem());
		ok();
		digita(R.id.editTextEmail, "ana@example.com");
		tela.findViewById(R.id.btnEnviar).performClick();
		assertEquals(app.getString(R.string.info_numero), mensagem());
		// None of the three refusals may reach the server, so no cadastrar request may appear in
		// the log.
		assertFalse(servidor.log.toString().contains("cadastrar"));
	}

	@Test
	public void smsDeVerificacaoTrazONumeroEEnviarCadastra() {
		String numero = "5511988887777";
		digita(R.id.editTextCelular, numero);
		tela.findViewById(R.id.btnSms).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(numero, sms.getDestinationAddress());
		assertEquals("", texto(R.id.editTextCelular));
		// A second Cadastrar is destroyed before the SMS arrives, and its empty field checks that
		// the number only reaches screens still alive.
		Cadastrar fechada = Robolectric.buildActivity(Cadastrar.class).setup().pause().stop().destroy().get();
		limpaDialogos();

		recebeSms(numero, sms.getText());
		// A verificaExisteCelular request in the log marks that the screen has handled the
		// notification.
		espera(() -> servidor.log.toString().contains("verificaExisteCelular"));
		assertEquals(numero, texto(R.id.editTextCelular));
		assertEquals(View.GONE, tela.findViewById(R.id.btnSms).getVisibility());
		assertEquals(numero, new ControleSqLite(app).getNumero());
		assertEquals("", ((EditText) fechada.findViewById(R.id.editTextCelular)).getText().toString());

		cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		envia("bia", "ana@example.com");
		assertEquals(app.getString(R.string.email_existente), mensagem());
		ok();
		digita(R.id.editTextEmail, "bia@example.com");
		tela.findViewById(R.id.btnEnviar).performClick();
		espera(() -> tela.isFinishing());
		assertEquals(app.getString(R.string.cadastro), ShadowToast.getTextOfLatestToast());
		assertTrue(new ConexaoWebService(MainActivity.URL).verificaExisteCelular(numero));
	}

	@Test
	public void outroSmsNaoMudaNadaENumeroConhecidoPerguntaSeAtualiza() {
		recebeSms("5511977776666", "oi, tudo bem?");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, tela.findViewById(R.id.btnSms).getVisibility());
		// A text other than the verification one must change nothing.
		assertEquals(null, new ControleSqLite(app).getNumero());

		cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		// This number already has an account, so the verification brings up the atualizar
		// question; answering no still ends Enviar with existeNumero.
		recebeSms("5511999990001", "VNCSAP verificacao");
		assertEquals(app.getString(R.string.atualizar), mensagem());
		botao(DialogInterface.BUTTON_NEGATIVE);
		envia("ana2", "ana2@example.com");
		espera(() -> tela.isFinishing());
		assertEquals(app.getString(R.string.existeNumero), ShadowToast.getTextOfLatestToast());
		assertEquals("5511999990001", MainActivity.numeroCelular);
	}

	/** Delivers SMS_RECEIVED with a GSM SMS-DELIVER PDU of that text from that number. */
	private void recebeSms(String de, String texto) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(de.length());
		pdu.write(0x81); // unknown type of number
		// Digits go two per byte with each pair swapped and are padded with F when the count is
		// odd: for 13 digits the last pair "7F" is written as 0xF7.
		String digitos = de.length() % 2 == 0 ? de : de + "F";
		for (int i = 0; i < digitos.length(); i += 2)
			pdu.write(Integer.parseInt("" + digitos.charAt(i + 1) + digitos.charAt(i), 16));
		pdu.write(0x00); // PID
		pdu.write(0x00); // GSM 7-bit
		pdu.write(new byte[] { 0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00 }, 0, 7);
		// The length byte counts characters, not packed bytes.
		pdu.write(texto.length());
		int acumulado = 0, bits = 0;
		for (char c : texto.toCharArray()) {
			// Each character adds 7 bits above those already held, and whole bytes leave
			// low-first. For "VN" (0x56, 0x4E) the held value becomes 0x2756, so 0x56 is written
			// and 0x27 is kept with 6 bits.
			acumulado |= (c & 0x7f) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(acumulado & 0xff);
				acumulado >>= 8;
				bits -= 8;
			}
		}
		// Leftover bits, fewer than 8, go out as one final byte.
		if (bits > 0)
			pdu.write(acumulado & 0xff);
		Intent it = new Intent("android.provider.Telephony.SMS_RECEIVED");
		it.putExtra("pdus", new Object[] { pdu.toByteArray() });
		it.putExtra("format", "3gpp");
		app.sendBroadcast(it);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
