/*
 * Small stand-in for the xUtils HTTP client (com.lidroid.xutils), written for this project.
 * The original library is not served by any registry; this file covers only what the app uses.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * Entry point: send(...) runs a GET or POST and hands the body String to the callback;
 * download(...) writes the body to a file. Work happens off the main thread, callbacks on it.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT_MS = 15 * 1000;

    private final int timeoutMs;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT_MS);
    }

    /** connTimeout (ms) is used as both the connect and the read timeout. */
    public HttpUtils(int connTimeout) {
        this.timeoutMs = connTimeout > 0 ? connTimeout : DEFAULT_TIMEOUT_MS;
    }

    /** Accepted for compatibility; this stand-in keeps no response cache, so it has no effect. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        return HttpHandler.start(method, url, params, timeoutMs, null, callBack);
    }

    /** GETs url and writes the body to target; the result is the File. */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return HttpHandler.start(HttpMethod.GET, url, null, timeoutMs, new File(target), callBack);
    }
}
