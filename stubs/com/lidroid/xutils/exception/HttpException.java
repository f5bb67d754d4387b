/*
 * Small stand-in for the xUtils HTTP client (com.lidroid.xutils), written for this project.
 * The original library is not served by any registry; this file covers only what the app uses.
 */
package com.lidroid.xutils.exception;

/** Failure of a request: an HTTP status outside 2xx (code = that status) or an I/O error (code 0). */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status code, or 0 when no HTTP answer was received. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
