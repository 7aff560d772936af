// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls.
package org.ksoap2.serialization;

/** Lets an envelope write byte[] values as base64 (this envelope always does). */
public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
    }
}
