// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This registers base64 for byte[].
package org.ksoap2.serialization;

/** Makes an envelope serialize byte[] parameter values as base64 text. */
public class MarshalBase64 {

    public MarshalBase64() {
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64Registered = true;
    }
}
