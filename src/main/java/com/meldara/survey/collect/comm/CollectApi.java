/*
 * Declares the two HTTP endpoints: a GET auth call whose query map returns the token, expiry and
 * public key, and a POST report call that sends a one-field map as the body.
 */
package com.meldara.survey.collect.comm;

import com.meldara.survey.collect.data.respond.AuthInfo;
import com.meldara.survey.collect.data.respond.ResponseBodyBase;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 数据采集相关API接口
 */
public interface CollectApi {

    @GET("/api/system/auth")
    Call<ResponseBodyBase<AuthInfo>> fetchAuth(@QueryMap Map<String, Object> queryMap);

    @POST("/api/error/report")
    Call<ResponseBody> reportError(@Body Map<String, String> payload);
}
