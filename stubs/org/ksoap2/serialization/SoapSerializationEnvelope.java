/*
 * Small stand-in for the ksoap2 SOAP client, written for this project (not the original
 * library). Writes the SOAP 1.1 request for bodyOut and reads the answer into bodyIn
 * (a SoapObject tree, or a SoapFault).
 */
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
import org.xml.sax.SAXParseException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    private static final ErrorHandler QUIET = new ErrorHandler() {
        public void warning(SAXParseException e) {
        }

        public void error(SAXParseException e) throws SAXParseException {
            throw e;
        }

        public void fatalError(SAXParseException e) throws SAXParseException {
            throw e;
        }
    };

    /** true: parameters are written in the request's namespace, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first property of the answer element, or null when there is no answer or it is
     * empty. Throws the SoapFault when the server answered with a fault.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject answer = (SoapObject) bodyIn;
        return answer.getPropertyCount() == 0 ? null : answer.getProperty(0);
    }

    /** The request document (UTF-8) for bodyOut; used by HttpTransportSE. */
    public byte[] createRequest() throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            throw new IOException("bodyOut is not a SoapObject");
        }
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS)
                .append("\" xmlns:xsi=\"").append(XSI_NS)
                .append("\" xmlns:xsd=\"").append(XSD_NS).append("\">");
        sb.append("<soap:Body>");
        boolean hasNs = request.namespace != null && request.namespace.length() > 0;
        String tag;
        if (!hasNs) {
            tag = request.name;
            sb.append('<').append(tag).append('>');
        } else if (dotNet) {
            // default namespace: the parameters inherit the request's namespace
            tag = request.name;
            sb.append('<').append(tag).append(" xmlns=\"")
                    .append(escape(request.namespace)).append("\">");
        } else {
            // prefixed request element, parameters unqualified
            tag = "n0:" + request.name;
            sb.append('<').append(tag).append(" xmlns:n0=\"")
                    .append(escape(request.namespace)).append("\">");
        }
        if (request.attributeNames.size() > 0) {
            // put the request's own attributes before the closing '>' of its start tag
            sb.setLength(sb.length() - 1);
            for (int i = 0; i < request.attributeNames.size(); i++) {
                Object value = request.attributeValues.get(i);
                if (value != null) {
                    sb.append(' ').append(request.attributeNames.get(i)).append("=\"")
                            .append(escape(String.valueOf(value))).append('"');
                }
            }
            sb.append('>');
        }
        for (int i = 0; i < request.propertyValues.size(); i++) {
            String name = request.propertyNames.get(i);
            Object value = request.propertyValues.get(i);
            sb.append('<').append(name);
            if (value == null) {
                sb.append(" xsi:nil=\"true\"/>");
                continue;
            }
            String type = dotNet ? null : xsdType(value);
            if (type != null) {
                sb.append(" xsi:type=\"xsd:").append(type).append('"');
            }
            sb.append('>').append(escape(String.valueOf(value)))
                    .append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads an answer document into bodyIn; used by HttpTransportSE. */
    public void parseResponse(byte[] data) throws XmlPullParserException {
        bodyIn = null;
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(QUIET); // report through the exception, not on stderr
            doc = builder.parse(new ByteArrayInputStream(data));
        } catch (Exception e) {
            throw new XmlPullParserException("unreadable SOAP answer: " + e.getMessage());
        }
        Element root = doc.getDocumentElement();
        if (root == null || !"Envelope".equals(localName(root))) {
            throw new XmlPullParserException("answer is not a SOAP envelope");
        }
        Element body = child(root, "Body");
        if (body == null) {
            throw new XmlPullParserException("SOAP envelope without Body");
        }
        Element first = firstChildElement(body);
        if (first == null) {
            return;
        }
        if ("Fault".equals(localName(first))) {
            String code = text(child(first, "faultcode"));
            String reason = text(child(first, "faultstring"));
            if (code == null && reason == null) {
                // SOAP 1.2 style fault
                code = text(child(first, "Code"));
                reason = text(child(first, "Reason"));
            }
            bodyIn = new SoapFault(code, reason);
            return;
        }
        bodyIn = toSoapObject(first);
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject result = new SoapObject(element.getNamespaceURI(), localName(element));
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element c = (Element) n;
            String name = localName(c);
            if (firstChildElement(c) != null) {
                result.addProperty(name, toSoapObject(c));
            } else if ("true".equals(c.getAttributeNS(XSI_NS, "nil"))) {
                result.addProperty(name, null);
            } else {
                String text = c.getTextContent();
                result.addProperty(name, new SoapPrimitive(c.getNamespaceURI(), name,
                        text == null ? "" : text));
            }
        }
        return result;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static Element firstChildElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent().trim();
    }

    private static String xsdType(Object value) {
        if (value instanceof String) return "string";
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return null;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                case '\n': sb.append("&#10;"); break;
                case '\t': sb.append("&#9;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
