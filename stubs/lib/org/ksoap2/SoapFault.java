// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This is the SOAP Fault exception.
package org.ksoap2;

import java.io.IOException;

/** A SOAP 1.1 Fault returned by the service; thrown by HttpTransportSE.call and getResponse. */
public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;
    /** Text of the detail element, or null. */
    public String detail;

    public SoapFault(String faultcode, String faultstring, String faultactor, String detail) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
        this.detail = detail;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
