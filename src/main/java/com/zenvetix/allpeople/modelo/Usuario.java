package com.zenvetix.allpeople.modelo;

import java.io.Serializable;

/**
 * Usuário do AllPeople, como o web service o devolve. Serializable porque passa entre telas em
 * Intents e no estado salvo da MainActivity.
 */
public class Usuario implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String apelido;
	private String celular;
	private String senha;
	private String eMail;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getApelido() {
		return apelido;
	}

	public void setApelido(String apelido) {
		this.apelido = apelido;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String geteMail() {
		return eMail;
	}

	public void seteMail(String eMail) {
		this.eMail = eMail;
	}
}
