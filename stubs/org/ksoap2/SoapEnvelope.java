/*
 * Stand-in for ksoap2's SoapEnvelope (the library is not served here): a small working
 * replacement holding only what ConexaoWebService uses.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** The parsed body element of the answer (a SoapObject). */
	public Object bodyIn;
	/** The request's method element (a SoapObject). */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
