/*
 * Wraps one RequestLogInfo under the key data. toJsonStr builds a new Gson for each call, and by
 * Gson's default a null data field is left out, giving {}.
 */
package com.meldara.survey.collect.data.send;

import com.google.gson.Gson;

import java.io.Serializable;

public class RequestLogData implements Serializable {

    private RequestLogInfo data;

    public RequestLogInfo getData() {
        return data;
    }

    public void setData(RequestLogInfo data) {
        this.data = data;
    }

    /**
     * Serializes with a default Gson instance, so the JSON keys are the field names of this class
     * and of RequestLogInfo.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
