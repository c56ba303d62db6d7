/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (the library is not served here): writes the
 * request as a SOAP 1.1 envelope and reads the answer's body into SoapObject / SoapPrimitive.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** When true the parameters are written in the method's namespace, as .NET services want. */
	public boolean dotNet;
	/** xsi:type names whose text is decoded by a registered marshal (MarshalBase64). */
	final Set<String> base64Types = new HashSet<String>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the answer's body element, or null when there is none. */
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public String write() {
		SoapObject metodo = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:v=\"").append(ENV)
				.append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><v:Body>")
				.append("<n0:").append(metodo.getName()).append(" xmlns:n0=\"").append(metodo.getNamespace()).append("\">");
		String prefixo = dotNet ? "n0:" : "";
		for (int i = 0; i < metodo.getPropertyCount(); i++) {
			String nome = prefixo + metodo.getPropertyName(i);
			Object valor = metodo.getProperty(i);
			if (valor == null)
				xml.append('<').append(nome).append(" i:nil=\"true\"/>");
			else
				xml.append('<').append(nome).append('>').append(escape(valor.toString())).append("</").append(nome).append('>');
		}
		return xml.append("</n0:").append(metodo.getName()).append("></v:Body></v:Envelope>").toString();
	}

	/** Reads the answer: the parser stands anywhere before the Envelope element. */
	public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;
			if ("Fault".equals(parser.getName()))
				throw new IOException("SOAP fault: " + parseElement(parser, false));
			if ("Body".equals(parser.getName())) {
				while (parser.next() != XmlPullParser.START_TAG)
					if (parser.getEventType() == XmlPullParser.END_TAG)
						return;
				if ("Fault".equals(parser.getName()))
					throw new IOException("SOAP fault: " + parseElement(parser, false));
				bodyIn = parseElement(parser, true);
				return;
			}
		}
	}

	/**
	 * An element with child elements becomes a SoapObject, any other a SoapPrimitive; the answer's
	 * body element is always a SoapObject, empty when the answer has no children.
	 */
	private Object parseElement(XmlPullParser parser, boolean corpo) throws XmlPullParserException, IOException {
		String namespace = parser.getNamespace(), nome = parser.getName();
		String tipo = parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
		boolean nulo = "true".equals(parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"));
		SoapObject objeto = corpo ? new SoapObject(namespace, nome) : null;
		StringBuilder texto = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (objeto == null)
					objeto = new SoapObject(namespace, nome);
				String filho = parser.getName();
				objeto.addProperty(filho, parseElement(parser, false));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				texto.append(parser.getText());
			}
		}
		if (objeto != null)
			return objeto;
		if (nulo)
			return null;
		String local = tipo == null ? null : tipo.substring(tipo.indexOf(':') + 1);
		if (local != null && base64Types.contains(local))
			return android.util.Base64.decode(texto.toString(), android.util.Base64.DEFAULT);
		return new SoapPrimitive(namespace, nome, texto.toString());
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
