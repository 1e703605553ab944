package com.melsatra.onecamera.camerarequest;

/**
 * Stand-in: the camera's crop window.
 */
public class WindowCropInfo {

    public int srcWidth;
    public int srcHeight;
    public int dstWidth;
    public int dstHeight;
    public int offsetX;
    public int offsetY;

    public int getSrcWidth() {
        return srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    public int getDstWidth() {
        return dstWidth;
    }

    public int getDstHeight() {
        return dstHeight;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
