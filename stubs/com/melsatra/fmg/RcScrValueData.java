package com.melsatra.fmg;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class RcScrValueData {

    public int leftRight;
    public int upDown;

    public int getLeftRight() {
        return leftRight;
    }

    public int getUpDown() {
        return upDown;
    }
}
