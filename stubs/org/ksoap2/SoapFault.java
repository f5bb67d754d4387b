/*
 * Small stand-in for the ksoap2 SOAP client, written for this project (not the original
 * library). A soap:Fault answer; HttpTransportSE.call stores it in envelope.bodyIn and
 * SoapSerializationEnvelope.getResponse() throws it.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    /** Text of the fault's faultcode element, e.g. "soap:Server". */
    public String faultcode;

    /** Text of the fault's faultstring element (the human readable reason). */
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
