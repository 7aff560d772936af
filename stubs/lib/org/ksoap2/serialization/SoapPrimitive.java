// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This is a simple (text) reply value.
package org.ksoap2.serialization;

/** A simple value read from a SOAP reply: the text of one element. */
public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }
    /** The element's text. */
    public Object getValue() { return value; }

    /** The element's text. */
    @Override
    public String toString() {
        return value;
    }
}
