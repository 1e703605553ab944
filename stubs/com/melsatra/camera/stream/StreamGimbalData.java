package com.melsatra.camera.stream;

/**
 * Stand-in for the camera driver's gimbal data carried in the preview stream.
 */
public class StreamGimbalData {
}
