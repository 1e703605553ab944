package com.melsatra.insta360.basecamera.camera;

/**
 * Two queries: whether a camera type needs an authorization check, and whether a camera id is
 * authorized.
 */
public interface CameraQueryProvider {

    boolean needCheckAuthorization(CameraType cameraType);

    boolean isAuthorized(String cameraId);

}
