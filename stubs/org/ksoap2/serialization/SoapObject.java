/*
 * Small stand-in for the ksoap2 SOAP client, written for this project (not the original
 * library). A SOAP element with named properties: the request built with addProperty, or a
 * parsed answer element whose properties are nested SoapObjects and SoapPrimitive leaves.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<String>();
    final List<Object> propertyValues = new ArrayList<Object>();
    final List<String> attributeNames = new ArrayList<String>();
    final List<Object> attributeValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a child element; the value is written with String.valueOf (null gives xsi:nil). */
    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /** Adds an XML attribute to this element (written with String.valueOf; null is left out). */
    public void addAttribute(String name, Object value) {
        attributeNames.add(name);
        attributeValues.add(value);
    }

    /** The element name, e.g. the method name of a request. */
    public String getName() {
        return name;
    }

    /** The index-th property; throws when there is no such property. */
    public Object getProperty(int index) {
        if (index < 0 || index >= propertyValues.size()) {
            throw new RuntimeException("illegal property: " + index);
        }
        return propertyValues.get(index);
    }

    /** The first property with this name; throws when there is none. */
    public Object getProperty(String name) {
        int i = propertyNames.indexOf(name);
        if (i < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(i);
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    /** name{prop=value; prop2=value2; } */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
