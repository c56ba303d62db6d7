/*
 * Stand-in for ksoap2's SoapObject (the library is not served here): a named element with
 * ordered, named properties, used both for the request and for the parsed answer.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> nomes = new ArrayList<String>();
	private final List<Object> valores = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the name and value are stored; ksoap2 instead wraps each value in a PropertyInfo that
	 * also records its type.
	 */
	public SoapObject addProperty(String nome, Object valor) {
		nomes.add(nome);
		valores.add(valor);
		return this;
	}

	public int getPropertyCount() {
		return valores.size();
	}

	public Object getProperty(int indice) {
		return valores.get(indice);
	}

	String getPropertyName(int indice) {
		return nomes.get(indice);
	}

	public Object getProperty(String nome) {
		int indice = nomes.indexOf(nome);
		if (indice < 0)
			throw new RuntimeException("illegal property: " + nome);
		return valores.get(indice);
	}

	public String getPropertyAsString(String nome) {
		Object valor = getProperty(nome);
		return valor == null ? null : valor.toString();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(name).append('{');
		for (int i = 0; i < nomes.size(); i++)
			s.append(nomes.get(i)).append('=').append(valores.get(i)).append("; ");
		return s.append('}').toString();
	}
}
