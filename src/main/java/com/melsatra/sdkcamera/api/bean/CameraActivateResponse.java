/*
 * A data object filled by field name, so the field names, create_time included, must match the
 * server's JSON keys. There are no setters, and a field the JSON lacks stays 0 or null.
 */
package com.melsatra.sdkcamera.api.bean;

/**
 * The activation server's answer, read by Gson: a code, and the activation record in data (code 0)
 * or in errorData (code 3002, already activated).
 */
public class CameraActivateResponse {

    private int code;
    private DataBean data;
    private DataBean errorData;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public DataBean getErrorData() {
        return errorData;
    }

    public static class DataBean {

        private ActivationBean activation;

        public ActivationBean getActivation() {
            return activation;
        }
    }

    public static class ActivationBean {

        /**
         * Snake-case so it matches its JSON key; a renamed field would simply stay 0.
         */
        private long create_time;

        public long getCreate_time() {
            return create_time;
        }
    }
}
