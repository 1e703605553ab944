/*
 * Builds and hands out one shared pair of Retrofit clients against a fixed base URL, both using
 * RxJava2 call adapters with Gson and scalar converters. The plain client is built in the
 * constructor; the authenticated one is built on first request on an OkHttp client that runs every
 * call through the shared token interceptor. setToken feeds that same interceptor, so a token set
 * before or after the auth client exists reaches it.
 */
package com.meldara.survey.collect.comm;

import com.meldara.survey.collect.BuildConfig;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private static final String BASE_URL = "https://collect.example:65005";

    public final Retrofit retrofit;

    public final TokenInterceptor tokenInterceptor;

    public Retrofit authRetrofit = null;


    private RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // This handler is process-wide, so Rx errors with no subscriber to take them come here.
        RxJavaPlugins.setErrorHandler(RetrofitManager::logRxError);

        tokenInterceptor = new TokenInterceptor();
    }

    public static RetrofitManager getInstance() {
        return RetrofitManagerHolder.getInstance();
    }

    /**
     * Prints the error only in debug builds and otherwise drops it.
     */
    private static void logRxError(Throwable e) throws Exception {
        if (BuildConfig.DEBUG) {
            e.printStackTrace();
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getAuthRetrofit() {
        if (authRetrofit == null) {
            OkHttpClient authClient = new OkHttpClient()
                    .newBuilder()
                    .addInterceptor(tokenInterceptor)
                    .build();

            // Retrofit tries converters in the order added, so Gson is asked before the scalars
            // converter.
            authRetrofit = new Retrofit.Builder()
                    .client(authClient)
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

        }
        return authRetrofit;
    }

    public void setToken(String token) {
        tokenInterceptor.setToken(token);
    }



    public static class RetrofitManagerHolder {

        public static RetrofitManager getInstance() {
            return RetrofitManagerHolder.INSTANCE;
        }

        /**
         * Created when the holder class is first initialized, which the JVM runs once.
         */
        public static final RetrofitManager INSTANCE = new RetrofitManager();
    }
}
