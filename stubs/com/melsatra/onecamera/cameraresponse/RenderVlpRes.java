package com.melsatra.onecamera.cameraresponse;

/**
 * Stand-in: the render resolution of a wide-angle view: subRes is a record-resolution id.
 */
public class RenderVlpRes {

    public int subRes;
}
