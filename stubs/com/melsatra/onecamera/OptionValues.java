package com.melsatra.onecamera;

import com.melsatra.onecamera.cameraresponse.AsyncReqResult;

import java.util.Map;

/**
 * Stand-in (the camera driver's data): option values by protocol key, as one answer of the camera.
 * Shared base of the stand-in's Options, PhotoOptions and MultiPhotoOptions.
 */
public abstract class OptionValues extends AsyncReqResult {

    public final Map<String, Object> values;

    protected OptionValues(Map<String, Object> values) {
        this.values = values;
    }

    protected int intValue(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    protected long longValue(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    protected double doubleValue(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    protected boolean booleanValue(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    protected String stringValue(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }
}
