// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls.
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Writes a SoapObject request as a SOAP 1.1 document and reads the reply's result. */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Set for .NET ASMX services; the request is always written in their form. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's result (the first child of the response element), or null when it has none. */
    public Object getResponse() {
        return bodyIn;
    }

    /** The request document: <Method xmlns="namespace"><param>value</param>...</Method> in a SOAP body. */
    public byte[] createRequestData() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><");
        sb.append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (PropertyInfo p : request.properties) {
            String value = p.value instanceof byte[] ? Base64.encodeToString((byte[]) p.value, Base64.NO_WRAP)
                    : escape(String.valueOf(p.value));
            sb.append('<').append(p.name).append('>').append(value).append("</").append(p.name).append('>');
        }
        sb.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply document into bodyIn; a soap:Fault is thrown. */
    public void parseResponseData(byte[] data) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList bodies = factory.newDocumentBuilder().parse(new ByteArrayInputStream(data))
                    .getElementsByTagNameNS("*", "Body");
            body = (Element) bodies.item(0);
        } catch (Exception e) {
            throw new IOException("malformed SOAP reply", e);
        }
        Element response = body == null ? null : firstElement(body);
        if (response == null) {
            throw new IOException("reply has no SOAP body");
        }
        if (response.getLocalName().equals("Fault")) {
            NodeList text = response.getElementsByTagName("faultstring");
            throw new SoapFault(text.getLength() > 0 ? text.item(0).getTextContent() : "SOAP fault");
        }
        Element result = firstElement(response);
        bodyIn = result == null || "true".equals(result.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
                ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
