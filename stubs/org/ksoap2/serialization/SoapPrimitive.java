/*
 * Small stand-in for the ksoap2 SOAP client, written for this project (not the original
 * library). A text leaf of a SOAP answer; toString() gives the text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    // namespace and name of the element the text came from
    final String namespace;
    final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
