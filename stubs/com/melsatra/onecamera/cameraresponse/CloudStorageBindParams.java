package com.melsatra.onecamera.cameraresponse;

/**
 * Stand-in: camera protocol data type handed over by the camera driver (a device).
 */
public class CloudStorageBindParams {
}
