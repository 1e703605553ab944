package com.melsatra.camera;

/**
 * Stand-in for the camera driver's per-request options.
 */
public class RequestOptions {
}
