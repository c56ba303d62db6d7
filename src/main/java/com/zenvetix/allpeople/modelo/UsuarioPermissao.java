package com.zenvetix.allpeople.modelo;

/**
 * Item de AdapterNumeros e AdapterSolicitacoes: id, apelido e celular são lidos.
 */
public class UsuarioPermissao {

	private Integer id;
	private String apelido;
	private String celular;

	public Integer getId() {
		return id;
	}

	public String getApelido() {
		return apelido;
	}

	public String getCelular() {
		return celular;
	}
}
