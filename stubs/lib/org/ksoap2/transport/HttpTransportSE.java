// Stand-in for the ksoap2 SOAP client library (not served by any registry): a small working
// SOAP 1.1 client with just the members this app calls. This transport POSTs the envelope
// with java.net.HttpURLConnection and parses the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** Sends SOAP 1.1 requests over HTTP(S) to one service URL. */
public class HttpTransportSE {

    private static final int TIMEOUT_MS = 15000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * POSTs the envelope's request to the URL with the given SOAPAction and stores the parsed
     * reply body in envelope.bodyIn. Throws SoapFault (an IOException) for a SOAP Fault reply,
     * IOException for other HTTP errors or a non-SOAP error reply, and XmlPullParserException
     * for a successful reply that is not a readable SOAP envelope.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        if (!(envelope instanceof SoapSerializationEnvelope)) {
            throw new IllegalArgumentException("a SoapSerializationEnvelope is required");
        }
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        env.bodyIn = null;
        byte[] request = env.createRequestData();

        String action = soapAction == null ? "" : soapAction;
        if (!(action.length() >= 2 && action.startsWith("\"") && action.endsWith("\""))) {
            action = "\"" + action + "\"";
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", action);
            conn.setRequestProperty("Accept", "text/xml");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            int status = conn.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            byte[] reply = readAll(ok ? conn.getInputStream() : conn.getErrorStream());

            if (ok) {
                if (reply.length == 0) {
                    return; // no body: getResponse() gives null
                }
                boolean fault;
                try {
                    fault = env.parseResponseData(reply);
                } catch (IOException e) {
                    throw new XmlPullParserException(e.getMessage(), null, e);
                }
                if (fault) {
                    throw (SoapFault) env.bodyIn;
                }
                return;
            }

            // An error status: a SOAP Fault (HTTP 500 from ASMX) is thrown as SoapFault.
            boolean fault = false;
            if (reply.length > 0) {
                try {
                    fault = env.parseResponseData(reply);
                } catch (IOException notSoap) {
                    env.bodyIn = null;
                }
            }
            if (fault) {
                throw (SoapFault) env.bodyIn;
            }
            env.bodyIn = null;
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }
}
