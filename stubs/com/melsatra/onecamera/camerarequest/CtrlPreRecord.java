package com.melsatra.onecamera.camerarequest;

/**
 * Stand-in: camera protocol data type handed over by the camera driver (a device).
 */
public class CtrlPreRecord {
}
