package com.melsatra.sdkcamera.okgo.model;

import java.util.LinkedHashMap;

/**
 * Part of the OkGo stand-in (see OkGo): a request's headers.
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String name, String value) {
        headers.put(name, value);
    }
}
