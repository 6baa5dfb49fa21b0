// Stand-in for OkGo 3's Response (com.lzy.okgo.model): the body read, or the failure.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** Null on success; the IO failure or an "HTTP <code>" IOException otherwise. */
    public Throwable getException() {
        return exception;
    }
}
