// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls.
package org.ksoap2;

/** A SOAP envelope: the request body to send and the reply body read. */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }
}
