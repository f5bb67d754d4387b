/*
 * Small stand-in for the ksoap2 SOAP client, written for this project (not the original
 * library). POSTs the envelope's SOAP 1.1 request with HttpURLConnection (so the JVM's
 * http.proxyHost / http.proxyPort apply) and reads the answer into envelope.bodyIn.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    /** timeout: connect and read timeout in milliseconds. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends envelope.bodyOut and stores the answer in envelope.bodyIn: a SoapObject, or a
     * SoapFault when the server answered with a fault (also with HTTP 500); getResponse()
     * then throws it. Network trouble and other HTTP errors throw IOException; an answer that
     * is not a SOAP envelope throws XmlPullParserException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        envelope.bodyIn = null;
        byte[] request = envelope.createRequest();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        int status;
        byte[] answer;
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction",
                    "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }
            status = conn.getResponseCode();
            answer = readAll(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
        } finally {
            conn.disconnect();
        }

        if (status >= 400) {
            // Only a fault body makes an HTTP error a normal SOAP answer.
            if (answer.length > 0) {
                try {
                    envelope.parseResponse(answer);
                } catch (XmlPullParserException notSoap) {
                    envelope.bodyIn = null;
                }
            }
            if (!(envelope.bodyIn instanceof SoapFault)) {
                envelope.bodyIn = null;
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            return;
        }
        if (answer.length == 0) {
            return; // no answer body: bodyIn stays null
        }
        envelope.parseResponse(answer);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in == null) {
            return buf.toByteArray();
        }
        try {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
        } finally {
            in.close();
        }
        return buf.toByteArray();
    }
}
