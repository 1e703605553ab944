/*
 * Carries a server reply's status code, message and typed payload; only getters exist, so nothing
 * in this class ever assigns the three fields.
 */
package com.meldara.survey.collect.data.respond;

import java.io.Serializable;

/**
 * The server's answer {code, msg, data}; code 200 means success.
 */
public class ResponseBodyBase<T> implements Serializable {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
