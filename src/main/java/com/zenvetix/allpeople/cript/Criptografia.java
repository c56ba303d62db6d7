package com.zenvetix.allpeople.cript;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra a senha antes de ir ao web service e decifra a que ele devolve: AES com chave fixa do
 * aplicativo, texto cifrado em Base64.
 */
public class Criptografia {

	private static final String CHAVE = "AllPeople";

	public String criptografar(String texto) {
		if (texto == null)
			return null;
		try {
			byte[] cifrado = cifra(Cipher.ENCRYPT_MODE).doFinal(texto.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(cifrado, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String descriptografar(String texto) {
		if (texto == null)
			return null;
		try {
			byte[] claro = cifra(Cipher.DECRYPT_MODE).doFinal(Base64.decode(texto, Base64.NO_WRAP));
			return new String(claro, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Cipher cifra(int modo) throws Exception {
		byte[] chave = MessageDigest.getInstance("SHA-256").digest(CHAVE.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(modo, new SecretKeySpec(chave, 0, 16, "AES"));
		return cipher;
	}
}
