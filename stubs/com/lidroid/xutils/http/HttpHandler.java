/*
 * Small stand-in for the xUtils HTTP client (com.lidroid.xutils), written for this project.
 * The original library is not served by any registry; this file covers only what the app uses.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One running request. The network work runs on a background thread over HttpURLConnection
 * (so the JVM proxy settings http.proxyHost / http.proxyPort apply); the callback methods are
 * posted to the main thread. After cancel() no further callback is delivered.
 */
public class HttpHandler<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-stand-in-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int timeoutMs;
    private final File target;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    private HttpHandler(HttpMethod method, String url, RequestParams params, int timeoutMs,
            File target, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.timeoutMs = timeoutMs;
        this.target = target;
        this.callBack = callBack;
    }

    /**
     * Wiring used by HttpUtils (another package): starts a request. When target is non-null the
     * response body is written to that file (download) and the result is the File; otherwise the
     * result is the body as a String.
     */
    public static <T> HttpHandler<T> start(HttpMethod method, String url, RequestParams params,
            int timeoutMs, File target, RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>(method, url, params, timeoutMs, target, callBack);
        // Posted before the work starts, so it reaches the main thread ahead of any result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (handler.callBack != null) {
                    handler.callBack.onStart();
                }
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                handler.runRequest();
            }
        });
        return handler;
    }

    /** Stops the request; no callback is delivered afterwards. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void runRequest() {
        if (cancelled) {
            return;
        }
        HttpURLConnection c = null;
        try {
            String query = encode(params);
            String fullUrl = url;
            if (method == HttpMethod.GET && query.length() > 0) {
                fullUrl = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
            c = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection = c;
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setUseCaches(false);
            c.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                byte[] body = query.getBytes("UTF-8");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.setFixedLengthStreamingMode(body.length);
                OutputStream out = c.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = c.getResponseCode();
            if (code < 200 || code > 299) {
                String reason = c.getResponseMessage();
                drainQuietly(c.getErrorStream());
                String msg = "HTTP " + code + (reason != null ? " " + reason : "");
                deliverFailure(new HttpException(code, msg), msg);
                return;
            }
            Object result;
            if (target != null) {
                result = download(c);
                if (result == null) {
                    return; // cancelled
                }
            } else {
                result = readBody(c);
            }
            deliverSuccess(result);
        } catch (IOException e) {
            if (target != null) {
                target.delete();
            }
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            deliverFailure(new HttpException(msg, e), msg);
        } catch (RuntimeException e) {
            String msg = e.toString();
            deliverFailure(new HttpException(msg, e), msg);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private String readBody(HttpURLConnection c) throws IOException {
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(bytes.toByteArray(), charsetOf(c.getContentType()));
    }

    /** Writes the body to the target file; returns null if cancelled part way. */
    private File download(HttpURLConnection c) throws IOException {
        final long total = c.getContentLengthLong();
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        InputStream in = c.getInputStream();
        long current = 0;
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                long lastReport = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    // The call with current == total is kept for the end, after the file is closed.
                    if (current != total && now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        deliverLoading(total, current);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (cancelled) {
            target.delete();
            return null;
        }
        deliverLoading(current, current);
        return target;
    }

    private void deliverLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callBack != null) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private void deliverSuccess(final Object result) {
        post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (!cancelled && callBack != null) {
                    callBack.onSuccess(new ResponseInfo<T>((T) result));
                }
            }
        });
    }

    private void deliverFailure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callBack != null) {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }

    private void post(Runnable r) {
        if (!cancelled) {
            mainHandler.post(r);
        }
    }

    private static String encode(RequestParams params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String[] p : params.bodyParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0] != null ? p[0] : "", "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(p[1] != null ? p[1] : "", "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    String cs = part.substring(8).trim().replace("\"", "");
                    try {
                        if (java.nio.charset.Charset.isSupported(cs)) {
                            return cs;
                        }
                    } catch (IllegalArgumentException ignored) {
                        // malformed name: fall back to UTF-8
                    }
                }
            }
        }
        return "UTF-8";
    }

    private static void drainQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            byte[] buf = new byte[4096];
            while (in.read(buf) != -1) {
                // discard
            }
        } catch (IOException ignored) {
            // nothing to do
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
