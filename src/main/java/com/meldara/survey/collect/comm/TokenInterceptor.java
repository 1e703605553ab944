/*
 * Copies the stored token into an "sa" header on every request of the client it is installed on,
 * replacing any existing header with that name.
 */
package com.meldara.survey.collect.comm;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Written by RetrofitManager.setToken after a successful auth.
     */
    public String token;

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request newRequest = originRequest.newBuilder()
                .header("sa", token)
                .method(originRequest.method(), originRequest.body())
                .build();
        return chain.proceed(newRequest);
    }
}
