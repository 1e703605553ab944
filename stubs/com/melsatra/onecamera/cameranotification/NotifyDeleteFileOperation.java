package com.melsatra.onecamera.cameranotification;

/**
 * Stand-in: camera protocol data type handed over by the camera driver (a device).
 */
public class NotifyDeleteFileOperation {
}
