/*
 * Small stand-in for the xUtils HTTP client (com.lidroid.xutils), written for this project.
 * The original library is not served by any registry; this file covers only what the app uses.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Receives the outcome of a request. Every method is called on the main thread. */
public abstract class RequestCallBack<T> {

    /** Called once, before the request goes out. */
    public void onStart() {
    }

    /**
     * Download progress (download(...) only). total is -1 when the server sends no length.
     * The last call, made once the file is complete and closed, has current == total.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
