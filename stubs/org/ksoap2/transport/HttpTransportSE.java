/*
 * Stand-in for ksoap2's HttpTransportSE (the library is not served here): posts the envelope as
 * SOAP 1.1 over HttpURLConnection and parses the answer into the envelope. An unreachable server
 * or an HTTP error gives an IOException.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

	private final String url;
	/** Kept for the callers that set it; requests are not logged. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] pedido = envelope.write().getBytes("UTF-8");
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		try {
			conexao.setConnectTimeout(20000);
			conexao.setReadTimeout(20000);
			conexao.setDoOutput(true);
			conexao.setRequestMethod("POST");
			conexao.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conexao.setRequestProperty("SOAPAction", soapAction);
			conexao.setFixedLengthStreamingMode(pedido.length);
			OutputStream out = conexao.getOutputStream();
			out.write(pedido);
			out.close();
			int status = conexao.getResponseCode();
			InputStream in = status >= 400 ? conexao.getErrorStream() : conexao.getInputStream();
			if (in == null)
				throw new IOException("HTTP " + status);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, "UTF-8");
				envelope.parse(parser);
			} finally {
				in.close();
			}
			if (status >= 400)
				throw new IOException("HTTP " + status);
		} finally {
			conexao.disconnect();
		}
	}
}
