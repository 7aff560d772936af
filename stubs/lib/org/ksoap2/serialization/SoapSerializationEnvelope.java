// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This envelope writes the request XML
// and reads the reply XML (javax.xml DOM, which works on Android and on the plain JVM).
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** A SOAP 1.1 envelope that serializes a SoapObject request and parses the reply body. */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * True for .NET ASMX services: the operation element declares its namespace as the default
     * namespace, so the parameter elements are in it too. When false the operation element is
     * prefixed and the parameters are unqualified.
     */
    public boolean dotNet;

    /** Set by MarshalBase64.register; byte[] values are always written as base64 either way. */
    boolean base64Registered;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** Sets the request body (the operation element and its parameters). */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The result of the last call: the first child of the response element (for ASMX the
     * "...Result" element) as a SoapPrimitive (text) or SoapObject (complex); null when the
     * reply has no such element or it is xsi:nil. Throws the SoapFault if the reply was a fault.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    // ------------------------------------------------------------------ writing

    /** The complete request document, UTF-8 encoded (used by HttpTransportSE). */
    public byte[] createRequestData() {
        StringBuilder sb = new StringBuilder(512);
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV)
          .append("\" xmlns:xsi=\"").append(XSI)
          .append("\" xmlns:xsd=\"").append(XSD).append("\">");
        sb.append("<soap:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject request = (SoapObject) bodyOut;
            String ns = request.getNamespace() == null ? "" : request.getNamespace();
            if (dotNet) {
                sb.append('<').append(request.getName()).append(" xmlns=\"").append(escape(ns, true)).append("\">");
                writeProperties(sb, request);
                sb.append("</").append(request.getName()).append('>');
            } else {
                sb.append("<n0:").append(request.getName()).append(" xmlns:n0=\"").append(escape(ns, true)).append("\">");
                writeProperties(sb, request);
                sb.append("</n0:").append(request.getName()).append('>');
            }
        } else if (bodyOut != null) {
            throw new IllegalStateException("bodyOut must be a SoapObject");
        }
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeProperties(StringBuilder sb, SoapObject obj) {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo p = obj.getPropertyInfo(i);
            String name = p.getName();
            if (name == null || name.isEmpty()) {
                throw new IllegalStateException("property without a name in " + obj.getName());
            }
            Object value = p.getValue();
            sb.append('<').append(name);
            if (p.getNamespace() != null) {
                sb.append(" xmlns=\"").append(escape(p.getNamespace(), true)).append('"');
            }
            if (value == null) {
                sb.append(" xsi:nil=\"true\" />");
                continue;
            }
            sb.append('>');
            if (value instanceof byte[]) {
                sb.append(base64((byte[]) value));
            } else if (value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) value);
            } else {
                sb.append(escape(String.valueOf(value), false));
            }
            sb.append("</").append(name).append('>');
        }
    }

    private static String escape(String s, boolean attribute) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                case '\r': sb.append("&#13;"); break;
                case '\t': case '\n': sb.append(attribute ? "&#" + (int) c + ";" : String.valueOf(c)); break;
                default:
                    if (c >= 0x20 && c != 0xFFFE && c != 0xFFFF) {
                        sb.append(c);
                    } // other control characters cannot appear in XML 1.0: dropped
            }
        }
        return sb.toString();
    }

    private static final char[] B64 =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /** Standard base64 with padding (java.util.Base64 needs API 26; the app's minimum is 21). */
    private static String base64(byte[] data) {
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(B64[b0 >> 2]);
            sb.append(B64[((b0 & 3) << 4) | (b1 >> 4)]);
            sb.append(i + 1 < data.length ? B64[((b1 & 0xf) << 2) | (b2 >> 6)] : '=');
            sb.append(i + 2 < data.length ? B64[b2 & 0x3f] : '=');
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ reading

    /**
     * Parses a reply document into bodyIn: a SoapObject for the body's first element, or a
     * SoapFault for a soap:Fault. Returns true if it was a fault. Throws IOException if the
     * document is not a SOAP envelope.
     */
    public boolean parseResponseData(byte[] data) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
                // not supported by every parser
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler() { // report by exception, not on stderr
                @Override public void warning(SAXParseException e) { }
                @Override public void error(SAXParseException e) throws SAXException { throw e; }
                @Override public void fatalError(SAXParseException e) throws SAXException { throw e; }
            });
            doc = builder.parse(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("malformed SOAP reply: " + e.getMessage(), e);
        }
        Element root = doc.getDocumentElement();
        if (root == null || !"Envelope".equals(localName(root))) {
            throw new IOException("reply is not a SOAP envelope");
        }
        Element body = null;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(localName(n))) {
                body = (Element) n;
                break;
            }
        }
        if (body == null) {
            throw new IOException("SOAP reply has no Body");
        }
        Element first = firstElement(body);
        if (first == null) {
            bodyIn = null;
            return false;
        }
        if ("Fault".equals(localName(first))) {
            bodyIn = new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"),
                    childText(first, "faultactor"), childText(first, "detail"));
            return true;
        }
        SoapObject result = new SoapObject(first.getNamespaceURI(), localName(first));
        addChildren(result, first);
        bodyIn = result;
        return false;
    }

    private static void addChildren(SoapObject target, Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            PropertyInfo info = new PropertyInfo();
            info.setName(localName(e));
            info.setNamespace(e.getNamespaceURI());
            String nil = e.getAttributeNS(XSI, "nil");
            if ("true".equals(nil) || "1".equals(nil)) {
                info.setValue(null);
            } else if (firstElement(e) != null) {
                SoapObject child = new SoapObject(e.getNamespaceURI(), localName(e));
                addChildren(child, e);
                info.setValue(child);
                info.setType(SoapObject.class);
            } else {
                info.setValue(new SoapPrimitive(e.getNamespaceURI(), localName(e), e.getTextContent()));
                info.setType(SoapPrimitive.class);
            }
            target.addProperty(info);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n))) {
                return n.getTextContent();
            }
        }
        return null;
    }

    private static String localName(Node n) {
        String ln = n.getLocalName();
        if (ln == null) {
            ln = n.getNodeName();
            int colon = ln.indexOf(':');
            if (colon >= 0) {
                ln = ln.substring(colon + 1);
            }
        }
        return ln;
    }
}
