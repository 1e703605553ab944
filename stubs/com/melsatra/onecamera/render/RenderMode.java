package com.melsatra.onecamera.render;

/**
 * Stand-in: camera protocol data type handed over by the camera driver (a device).
 */
public class RenderMode {
}
