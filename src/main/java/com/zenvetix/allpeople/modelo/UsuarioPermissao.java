package com.zenvetix.allpeople.modelo;

/**
 * Item de AdapterNumeros e AdapterSolicitacoes: só o id é lido.
 */
public class UsuarioPermissao {

	private Integer id;

	public Integer getId() {
		return id;
	}
}
