package com.melsatra.sdkcamera.okgo.request;

import com.melsatra.sdkcamera.okgo.OkGo;
import com.melsatra.sdkcamera.okgo.callback.FileCallback;

import okhttp3.Request;

/**
 * Part of the OkGo stand-in (see OkGo): an HTTP GET, run asynchronously by OkHttp.
 */
public class GetRequest<T> {

    private final Request.Builder builder;

    public GetRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public GetRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public void execute(FileCallback callback) {
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(callback);
    }
}
