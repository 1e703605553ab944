package com.melsatra.sdkcamera.okgo.model;

/**
 * Part of the OkGo stand-in (see OkGo): a request's result, its body or its failure.
 */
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

    public Throwable getException() {
        return exception;
    }
}
