/*
 * T is Integer when the answer is a result code, or a List when the setter answers with the values
 * the setting now allows.
 */
package com.melsatra.sdkcamera.camera.callback;

/**
 * The answer to a capture setting set on the camera: a result code (0 succeeded), or what the
 * setting now allows.
 */
public interface ISetOptionsResultCallback<T> {

    void onSetOptionsResult(T result);
}
