package com.zenvetix.allpeople.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Regras pequenas usadas pelas telas.
 */
public class Util {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public Util(Context contexto) {
	}

	/**
	 * True quando o texto tem a forma nome@dominio.tld.
	 */
	public boolean validaEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
