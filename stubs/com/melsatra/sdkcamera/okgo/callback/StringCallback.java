package com.melsatra.sdkcamera.okgo.callback;

import com.melsatra.sdkcamera.okgo.model.Response;

/**
 * Part of the OkGo stand-in (see OkGo): the result of a request whose body is read as text.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
