package com.melsatra.sdkcamera.okgo.request;

import com.melsatra.sdkcamera.okgo.callback.StringCallback;
import com.melsatra.sdkcamera.okgo.model.HttpHeaders;
import com.melsatra.sdkcamera.okgo.model.Response;

import java.io.IOException;

import okhttp3.RequestBody;

/**
 * Part of the OkGo stand-in (see OkGo): an HTTP POST. The SDK posts only to the camera activation
 * server, a licence server that cannot be had: this stand-in for it refuses every request, and
 * nothing is sent. The callback gets onError at once.
 */
public class PostRequest<T> {

    public PostRequest(String url) {
    }

    public PostRequest<T> headers(HttpHeaders headers) {
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        return this;
    }

    public void execute(StringCallback callback) {
        callback.onError(new Response<>(null, new IOException("refused")));
    }
}
