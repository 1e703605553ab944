package com.melsatra.fmg.response.model;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgDeviceStatus {
    public int batteryLevel;
    public boolean isCharging;
    public boolean isOverTemp;
    public boolean isLowTemp;
    public FmgModel.PtzMode ptzMode;
    public boolean sportMode;
    public FmgModel.PtzHvMode hvMode;
    public boolean hasPayload;
    public boolean imbalance;
    public boolean isStalled;
    public boolean isLimitedPitch;
    public boolean isLimitedYaw;
    public boolean sleep;
    public boolean aiOnline;
    public boolean cfMode;
}
