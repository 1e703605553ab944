package com.melsatra.insta360.basecamera.camera;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface CameraStatusListener {
}
