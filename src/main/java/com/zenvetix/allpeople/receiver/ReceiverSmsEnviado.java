package com.zenvetix.allpeople.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import com.zenvetix.allpeople.Cadastrar;
import com.zenvetix.allpeople.MainActivity;
import com.zenvetix.allpeople.banco.ControleSqLite;

/**
 * Recebe o resultado do envio do SMS de verificação (Cadastrar.enviaSms) e o próprio SMS quando
 * ele chega: o remetente do texto de verificação é o número deste celular.
 */
public class ReceiverSmsEnviado extends BroadcastReceiver {

	public static final String TEXTO_VERIFICACAO = "VNCSAP verificacao";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			// SMS enviado: só registra o resultado do envio
			Log.d(MainActivity.TAG, "SMS de verificacao enviado: " + (getResultCode() == Activity.RESULT_OK));
			return;
		}
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			if (sms != null && TEXTO_VERIFICACAO.equals(sms.getMessageBody())) {
				String numero = sms.getOriginatingAddress();
				new ControleSqLite(context).inserirNumero(numero, MainActivity.IMSI_CARD);
				MainActivity.numeroCelular = numero;
				Cadastrar.observador.numeroRecebido();
			}
		}
	}
}
