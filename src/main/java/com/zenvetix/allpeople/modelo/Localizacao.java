/*
 * Holds one stored position as a plain bean: every field starts null and each getter returns
 * whatever its setter last stored, with no conversion or checking.
 */
package com.zenvetix.allpeople.modelo;

import java.util.Date;

/**
 * Uma posição enviada por um usuário: coordenadas e velocidade (km/h) como texto, o dia do envio
 * e a hora.
 */
public class Localizacao {

	private Integer id;
	private String latitude;
	private String longitude;
	/**
	 * Speed is kept as text like the coordinates, so nothing here parses it or enforces the km/h
	 * unit.
	 */
	private String velocidade;
	private Integer idUsuario;
	/**
	 * The send day and the time of day live in separate fields, and nothing here keeps
	 * dataCadastro and hora consistent with each other.
	 */
	private Date dataCadastro;
	private String hora;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getVelocidade() {
		return velocidade;
	}

	public void setVelocidade(String velocidade) {
		this.velocidade = velocidade;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Date getDataCadastro() {
		return dataCadastro;
	}

	public void setDataCadastro(Date dataCadastro) {
		this.dataCadastro = dataCadastro;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}
}
