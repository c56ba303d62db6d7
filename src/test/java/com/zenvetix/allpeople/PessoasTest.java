/*
 * Drives the people screens with three registered users. It covers AddNumero search and
 * invitation, answering requests in Solicitacoes, removing a permission in Permissoes, and
 * Localizar behind its password dialog. Server state is checked directly through ConexaoWebService
 * or by opening Localizar as another user through localizarDe. localizarDe overwrites the static
 * MainActivity.usuario, so it changes which user later screens see.
 */
package com.zenvetix.allpeople;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvetix.allpeople.modelo.Usuario;
import com.zenvetix.allpeople.webservice.ConexaoWebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Find people, answer their requests, who may see me, locate. */
@RunWith(RobolectricTestRunner.class)
public class PessoasTest extends Apoio {

	/**
	 * Set by usuarios before every test; caio's number starts 5521, so the 55119999 search matches
	 * only ana and bia.
	 */
	private Usuario ana, bia, caio;

	@Before
	public void usuarios() {
		ana = cadastra("ana", "5511999990001", "ana@example.com", "segredo");
		bia = cadastra("bia", "5511999990002", "bia@example.com", "senha2");
		caio = cadastra("caio", "5521988880003", "caio@example.com", "senha3");
	}

	@Test
	public void pesquisaConvidaUmaVezEOfereceConviteQuandoNaoAcha() {
		MainActivity main = inicia(ana.getCelular());
		AddNumero tela = abre(main, R.id.btnAddNumero);
		ListView lista = tela.findViewById(R.id.listViewNumeroPes);
		((EditText) tela.findViewById(R.id.editTextPesquisar)).setText("55119999");
		tela.findViewById(R.id.btnPesquisar).performClick();
		espera(() -> lista.getAdapter() != null);
		// The search term is a number prefix, so both 55119999… users are listed, ana included, in
		// this order.
		assertEquals(Arrays.asList("ana", "bia"), apelidos(lista));

		// bia is chosen twice. The first send shows info_grupo, the second numero_ja_inserido, and
		// the server keeps a single pending request from ana, as the check after the loop shows.
		for (int vez : new int[] { R.string.info_grupo, R.string.numero_ja_inserido }) {
			clicaItem(lista, 1);
			escolhe(0);
			assertEquals(app.getString(vez), mensagem());
			ok();
		}
		assertEquals(Arrays.asList("ana"), apelidos(new ConexaoWebService(MainActivity.URL).listaSolicitacoesPendentes(bia.getCelular())));

		((EditText) tela.findViewById(R.id.editTextPesquisar)).setText("ninguém");
		tela.findViewById(R.id.btnPesquisar).performClick();
		assertEquals(app.getString(R.string.numeroNaoEncontrado) + ". " + app.getString(R.string.convite), mensagem());
		// In the not-found dialog the neutral button is the invite choice, which must start
		// Convite.
		botao(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Convite.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void permitirNegarERemoverPermissao() {
		ConexaoWebService cws = new ConexaoWebService(MainActivity.URL);
		// bia and caio each ask to locate ana, so ana's pending list starts with both, in that
		// order.
		cws.addUsuario(bia.getId().toString(), ana.getCelular());
		cws.addUsuario(caio.getId().toString(), ana.getCelular());
		MainActivity main = inicia(ana.getCelular());

		Solicitacoes solicitacoes = abre(main, R.id.btnSolicitacao);
		ListView pendentes = solicitacoes.findViewById(R.id.listViewSolicitacoes);
		espera(() -> apelidos(pendentes).equals(Arrays.asList("bia", "caio")));
		clicaItem(pendentes, 0);
		escolhe(0); // Permitir
		espera(() -> apelidos(pendentes).equals(Arrays.asList("caio")));
		clicaItem(pendentes, 0);
		escolhe(1); // Negar
		// Once the last request is answered the list loses its adapter and a toast reports there
		// are none left.
		espera(() -> pendentes.getAdapter() == null);
		assertEquals(app.getString(R.string.nenhuma_solicitacao), ShadowToast.getTextOfLatestToast());
		// bia was allowed and sees ana; caio was denied and sees nobody.
		assertEquals(Arrays.asList("ana"), apelidos(localizarDe(bia)));
		assertEquals(Collections.emptyList(), apelidos(localizarDe(caio)));

		Permissoes permissoes = abre(main, R.id.btnPermissao);
		ListView permitidos = permissoes.findViewById(R.id.listViewPermissoes);
		espera(() -> apelidos(permitidos).equals(Arrays.asList("bia")));
		clicaItem(permitidos, 0);
		escolhe(0); // Remover permissão
		espera(() -> permitidos.getAdapter() == null);
		assertEquals(app.getString(R.string.nenhuma_permissao), ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), apelidos(localizarDe(bia)));
	}

	/** The Localizar list of the user's own phone: who allowed them. */
	private ListView localizarDe(Usuario quem) {
		// Localizar reads the shared static user, so this switches the viewer. Any screen opened
		// afterwards in the same test also sees this user.
		MainActivity.usuario = quem;
		// Clears earlier toasts so the wait below reacts only to a toast from this Localizar.
		ShadowToast.reset();
		Localizar tela = Robolectric.buildActivity(Localizar.class).setup().get();
		ListView lista = tela.findViewById(R.id.listViewNumeroPes);
		// An empty result sets no adapter but shows a toast, so either signal ends the wait.
		espera(() -> lista.getAdapter() != null || ShadowToast.shownToastCount() > 0);
		return lista;
	}

	@Test
	public void localizarPedeASenhaEListaQuemPermitiu() {
		new ConexaoWebService(MainActivity.URL).addUsuario(bia.getId().toString(), ana.getCelular());
		// The request is created and answered SIM directly on the server, so bia may locate ana
		// without going through the screens.
		new ConexaoWebService(MainActivity.URL).atualizaSolicitacoesPendente(bia.getId().toString(), ana.getCelular(), "SIM");
		MainActivity main = inicia(bia.getCelular());
		main.findViewById(R.id.btnLocalizar).performClick();
		// Later clicks must reuse this same dialog, because the loop keeps typing into this field
		// and pressing this button.
		Dialog dialogo = ShadowDialog.getLatestDialog();
		EditText senha = dialogo.findViewById(R.id.editSenhaView);
		// Each attempt pairs the typed password with the name of the string resource expected in
		// reply: empty gives seguranca_vazia, wrong gives seguranca_senha.
		for (String[] tentativa : new String[][] { { "", "seguranca_vazia" }, { "errada", "seguranca_senha" } }) {
			main.findViewById(R.id.btnLocalizar).performClick();
			senha.setText(tentativa[0]);
			dialogo.findViewById(R.id.btnInserir).performClick();
			assertEquals(app.getString(app.getResources().getIdentifier(tentativa[1], "string", app.getPackageName())), mensagem());
			if (tentativa[0].isEmpty()) {
				ShadowAlertDialog.getLatestAlertDialog().cancel(); // back key: the next message shows all the same
				// Runs the callbacks queued by the cancel before dialog tracking is cleared for
				// the next attempt.
				shadowOf(Looper.getMainLooper()).idle();
				limpaDialogos();
			} else
				ok();
		}
		main.findViewById(R.id.btnLocalizar).performClick();
		// bia's real password opens Localizar, listing ana as the one who allowed her.
		senha.setText("senha2");
		dialogo.findViewById(R.id.btnInserir).performClick();
		Localizar tela = (Localizar) abre(shadowOf(main).getNextStartedActivity());
		ListView lista = tela.findViewById(R.id.listViewNumeroPes);
		espera(() -> lista.getAdapter() != null);
		assertEquals(Arrays.asList("ana"), apelidos(lista));

		clicaItem(lista, 0);
		escolhe(0); // Ver localização
		Intent mapa = shadowOf(tela).getNextStartedActivity();
		// Ver localização passes the chosen person (ana) as USUARIO, while btnMinhaLocalizacao
		// passes the viewer herself (bia).
		assertEquals(ana.getCelular(), ((Usuario) mapa.getSerializableExtra("USUARIO")).getCelular());
		tela.findViewById(R.id.btnMinhaLocalizacao).performClick();
		assertEquals(bia.getCelular(), ((Usuario) shadowOf(tela).getNextStartedActivity().getSerializableExtra("USUARIO")).getCelular());
	}
}
