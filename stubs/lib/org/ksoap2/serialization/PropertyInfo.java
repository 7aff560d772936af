// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This describes one request parameter.
package org.ksoap2.serialization;

/** One named parameter of a SOAP request. */
public class PropertyInfo {

    private String name;
    private String namespace;
    private Object value;
    private Object type;

    public PropertyInfo() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** Namespace of the parameter element; null means the request's own (dotNet) namespace. */
    public String getNamespace() { return namespace; }
    public void setNamespace(String namespace) { this.namespace = namespace; }

    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }

    /** The declared type, e.g. byte[].class (serialized as base64) or String.class. */
    public Object getType() { return type; }
    public void setType(Object type) { this.type = type; }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
