/*
 * Small stand-in for the xUtils HTTP client (com.lidroid.xutils), written for this project.
 * The original library is not served by any registry; this file covers only what the app uses.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Name/value parameters of a request. For POST they form the application/x-www-form-urlencoded
 * body (UTF-8); for GET they are appended to the URL's query string. A null value is sent as "".
 */
public class RequestParams {

    final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] { name, value });
    }

    public void addBodyParameter(NameValuePair pair) {
        addBodyParameter(pair.getName(), pair.getValue());
    }
}
