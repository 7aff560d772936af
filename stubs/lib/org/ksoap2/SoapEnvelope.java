// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This is the envelope base class.
package org.ksoap2;

/** A SOAP envelope: the outgoing body object and, after a call, the parsed incoming body. */
public class SoapEnvelope {

    /** SOAP version 1.1 (the only version this stand-in speaks). */
    public static final int VER11 = 110;

    /** Namespace of the SOAP 1.1 envelope. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** XML Schema namespace. */
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    /** XML Schema instance namespace. */
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The object sent as the SOAP body (usually a SoapObject). */
    public Object bodyOut;
    /** After a call: the first element of the reply body (a SoapObject, or a SoapFault). */
    public Object bodyIn;
    /** The SOAP version given to the constructor. */
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
