/*
 * Runs the settings screen. The check interval is kept in SQLite, shown on a button and edited
 * with a 24-hour TimePickerDialog. The password recovery button opens RecuperaSenha. Changing user
 * data first asks for the password in a managed dialog and compares it with MainActivity.usuario.
 * When it matches, AlterarDados is opened for a result, and that result is relayed to this
 * screen's caller through the overridden finish().
 */
package com.zenvetix.allpeople;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import com.zenvetix.allpeople.banco.ControleSqLite;
import com.google.android.gms.ads.AdView;

public class Configuracao extends Activity {

	// dialog
	private static final int DIALOG_TEXT_ENTRY = 19;

	private EditText txtSenha;
	private Button btnVoltar, btnSalvar, btnCancelar, btnTempo,
			btnRecuperaSenha, btnAlterarDados;
	private TimePickerDialog dialog = null;
	/**
	 * Parsed from the saved interval by setTime; used as the starting time of the picker.
	 */
	int hora, minuto;
	/**
	 * Set once AlterarDados reports a change; finish() returns it as the result code.
	 */
	private int resultado;
	private AdView adView;

	// res
	private int TELA_ALT = 129065;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuracao);

		btnTempo = (Button) findViewById(R.id.btnIntervalo);
		btnRecuperaSenha = (Button) findViewById(R.id.btnRecuperarSenha);
		btnAlterarDados = (Button) findViewById(R.id.btnAlterarDados);
		btnVoltar = (Button) findViewById(R.id.btnVoltarConf);
		// Runs before the listeners so that the button text, hora and minuto are ready before the
		// picker can open.
		setTime();
		clickTempo();
		clickRecuperaSenha();
		clickAlteraDados();
		clickVoltar();
	}

	/**
	 * volta para a tela anterior
	 */
	private void clickVoltar() {
		btnVoltar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * evento de tempo
	 */
	private void clickTempo() {
		btnTempo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				openDialog();
			}
		});
	}

	/**
	 * abre tela de recuperação de senha
	 */
	private void clickRecuperaSenha() {
		btnRecuperaSenha.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Configuracao.this,
						RecuperaSenha.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * evento de abre dialog
	 */
	private void clickAlteraDados() {
		btnAlterarDados.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DIALOG_TEXT_ENTRY);
			}
		});
	}

	/**
	 * dialog de escolha do intervalo
	 */
	private void openDialog() {
		dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The time is saved as hour:minute without zero padding, so 1 h 5 min is stored as
				// "1:5", and the current getAtivo value is kept. setTime then reads the time back
				// and splits it into 1 and 5.
				new ControleSqLite(Configuracao.this).inserirTempo(
						hourOfDay + ":" + minute,
						new ControleSqLite(Configuracao.this).getAtivo());
				setTime();
			}

		}, hora, minuto, true);
		dialog.show();
	}

	/**
	 * carrega o intervalo salvo, gravando 00:05 caso nao exista
	 */
	private void setTime() {
		String intervalo = new ControleSqLite(this).getTempo();
		// On first use no interval exists, so "00:05" is stored with ativo "NAO" and read back.
		if (intervalo == null) {
			new ControleSqLite(this).inserirTempo("00:05", "NAO");
			intervalo = new ControleSqLite(this).getTempo();
		}
		btnTempo.setText(intervalo);
		try {
			// "00:05" splits into hora 0 and minuto 5. A value that cannot be parsed is only
			// logged and leaves the previous hora and minuto in place.
			String[] horaGet = intervalo.split(":");
			hora = Integer.parseInt(horaGet[0]);
			minuto = Integer.parseInt(horaGet[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dialog de senha para alterar dados
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Managed dialogs are built once per id and reused, so the views and listeners taken here
		// persist across later showDialog calls.
		switch (id) {
		case DIALOG_TEXT_ENTRY:
			dialog = new Dialog(this);
			dialog.setTitle(getString(R.string.seguranca));
			dialog.setContentView(R.layout.novo);
			txtSenha = (EditText) dialog.findViewById(R.id.editSenhaView);
			btnSalvar = (Button) dialog.findViewById(R.id.btnInserir);
			btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
			btnSalvar.setOnClickListener(inserir);
			btnCancelar.setOnClickListener(cancelar);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	private View.OnClickListener inserir = new View.OnClickListener() {

		public void onClick(View v) {
			// An empty password leaves the dialog open. Any other entry clears the field and
			// closes the dialog, whether or not it matched.
			if (txtSenha.getText().toString().equals("")) {
				mostraMensagem(getString(R.string.seguranca), getString(R.string.seguranca_vazia));
			} else {
				// A match opens AlterarDados with TELA_ALT so its result returns to
				// onActivityResult.
				if (txtSenha.getText().toString().equals(MainActivity.usuario.getSenha())) {
					Intent locIntent = new Intent(Configuracao.this, AlterarDados.class);
					startActivityForResult(locIntent, TELA_ALT);
				} else {
					mostraMensagem(getString(R.string.seguranca), getString(R.string.seguranca_senha));
				}
				txtSenha.setText("");
				dismissDialog(DIALOG_TEXT_ENTRY);
			}
		}
	};

	private View.OnClickListener cancelar = new View.OnClickListener() {

		public void onClick(View v) {
			txtSenha.setText("");
			dismissDialog(DIALOG_TEXT_ENTRY);
		}
	};

	public void mostraMensagem(String titulo, String msg) {
		AlertDialog.Builder mensagem = new AlertDialog.Builder(this);

		mensagem.setTitle(titulo);
		mensagem.setMessage(msg);
		// With a null listener, OK just closes the message.
		mensagem.setNeutralButton("OK", null);
		mensagem.show();
	}

	/**
	 * recebe retorno do intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only ALTERADO from AlterarDados sets resultado; any other result leaves it as it was.
		if (requestCode == TELA_ALT && resultCode == AlterarDados.ALTERADO) {
			resultado = AlterarDados.ALTERADO;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * finaliza tela
	 */
	@Override
	public void finish() {
		// Reports resultado to the caller, or 0 if it was never set.
		setResult(resultado);
		super.finish();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
