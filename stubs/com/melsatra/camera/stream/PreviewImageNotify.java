package com.melsatra.camera.stream;

/**
 * Stand-in for the camera driver's preview image notification hook.
 */
public interface PreviewImageNotify {
}
