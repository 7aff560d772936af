// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls.
package org.ksoap2.serialization;

/** One named parameter of a request. */
public class PropertyInfo {

    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The value's type; byte[] values are always written as base64. */
    public void setType(Object type) {
    }
}
