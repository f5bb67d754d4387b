/*
 * Small stand-in for the ksoap2 SOAP client, written for this project (not the original
 * library). Holds the SOAP version constant and the request/answer bodies of one call.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    /** The answer: a SoapObject, a SoapFault, or null when there is none (yet). */
    public Object bodyIn;

    /** The request, normally a SoapObject. */
    public Object bodyOut;

    /** The version asked for in the constructor (only VER11 is supported). */
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
