/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.melsatra.insta360.basecamera.camera;

public interface CameraStateListener {
}
