/*
 * Small stand-in for the xUtils HTTP client (com.lidroid.xutils), written for this project.
 * The original library is not served by any registry; this file covers only what the app uses.
 */
package com.lidroid.xutils.http;

/**
 * A successful answer. For send(...) the result is the response body as a String; for
 * download(...) it is the written File.
 */
public final class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
