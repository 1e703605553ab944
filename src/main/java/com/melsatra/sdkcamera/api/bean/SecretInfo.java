/*
 * An immutable pair of app id and secret that CameraActivateRequest carries. The secret is held as
 * a plain String and getSecret returns it as is.
 */
package com.melsatra.sdkcamera.api.bean;

/**
 * The app's credentials for the activation server: its id, and the secret that signs the request
 * and encrypts its body.
 */
public class SecretInfo {

    private final String appId;
    private final String secret;

    public SecretInfo(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }
}
