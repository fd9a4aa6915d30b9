/* Stands in for OkGo's Response: the converted body, or the exception of a failed call. */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Exception exception;
    private final int code;

    public Response(T body, Exception exception, int code) {
        this.body = body;
        this.exception = exception;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public Exception getException() {
        return exception;
    }

    /** The HTTP status, 0 when no answer came. */
    public int code() {
        // OkGo's own Response returns -1 when there is no raw response; this stub gives 0.
        return code;
    }
}
