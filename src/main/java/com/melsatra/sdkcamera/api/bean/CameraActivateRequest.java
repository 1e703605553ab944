/*
 * An immutable value pairing a camera serial with the app's SecretInfo. Both are set once in the
 * constructor and only read back through the getters.
 */
package com.melsatra.sdkcamera.api.bean;

/**
 * An activation request: the camera's serial, and the app's credentials (null when the app has
 * none).
 */
public class CameraActivateRequest {

    private final String serial;
    private final SecretInfo secretInfo;

    public CameraActivateRequest(String serial, SecretInfo secretInfo) {
        this.serial = serial;
        this.secretInfo = secretInfo;
    }

    public String getSerial() {
        return serial;
    }

    public SecretInfo getSecretInfo() {
        return secretInfo;
    }
}
