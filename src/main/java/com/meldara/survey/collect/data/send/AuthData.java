/*
 * Holds the three auth values and turns them into a query parameter map keyed code, time and sign;
 * the sign is taken as given, so the caller must compute it over the same app code and time it
 * passes here.
 */
package com.meldara.survey.collect.data.send;

import java.util.HashMap;
import java.util.Map;

/**
 * The auth request: app code, time in ms and sign = hex(MD5(appCode + time + key)), sent as query
 * parameters.
 */
public class AuthData {

    private final String appCode;

    private final String time;

    private final String sign;

    public AuthData(String appCode, String time, String sign) {
        this.appCode = appCode;
        this.time = time;
        this.sign = sign;
    }

    public Map<String, Object> toMap() {
        // A new HashMap on each call, so a caller may add further parameters without changing this
        // object.
        Map<String, Object> map = new HashMap<>();
        map.put("code", appCode);
        map.put("time", time);
        map.put("sign", sign);
        return map;
    }
}
