/*
 * Stand-in for ksoap2's MarshalBase64 (the library is not served here): once registered, answer
 * elements typed xsd:base64Binary are read as byte[].
 */
package org.ksoap2.serialization;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64Types.add("base64Binary");
	}
}
