// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls.
package org.ksoap2;

import java.io.IOException;

/** A SOAP Fault reply, thrown by the transport. */
public class SoapFault extends IOException {

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
