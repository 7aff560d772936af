// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This is a request/reply element
// with named child properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP element with named properties. As a request: the operation element (namespace and
 * method name) with its parameters. As a reply (envelope.bodyIn): the response element, whose
 * properties are SoapPrimitive (text elements), SoapObject (elements with children) or null
 * (xsi:nil elements).
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }

    /** Adds a parameter described by a PropertyInfo. */
    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    /** Adds a parameter by name and value (String, byte[], number, boolean, SoapObject, null). */
    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        info.setType(value == null ? Object.class : value.getClass());
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** The value of the index-th property. */
    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** The value of the first property of that name; RuntimeException if there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo p : properties) {
            if (name.equals(p.getName())) {
                return p.getValue();
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    /** The PropertyInfo of the index-th property (used by the serializer). */
    PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.getName()).append('=').append(p.getValue()).append("; ");
        }
        return sb.append('}').toString();
    }
}
