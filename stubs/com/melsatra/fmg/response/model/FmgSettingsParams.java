package com.melsatra.fmg.response.model;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgSettingsParams {
    public FmgModel.PtzMode ptzMode;
    public FmgModel.PtzHvMode ptzHvMode;
    public FmgModel.PtzSwitchModeWay ptzSwitchModeWay;
    public FmgModel.PtzRcSpeed ptzRcSpeed;
    public FmgModel.PtzZoomSpeed ptzZoomSpeed;
    public FmgModel.PtzRcVerticalDir ptzRcVerticalDir;
    public FmgModel.PtzRcHorizontalDir ptzRcHorizontalDir;
    public FmgModel.PtzFollowSpeed ptzFollowSpeed;
    public FmgModel.PtzPitchLed ptzPitchLed;
    public Integer ptzLedBrightness;
    public FmgModel.PtzQuickStart ptzQuickStart;
    public FmgModel.PtzMotorStrength ptzMotorStrength;
    public FmgModel.PtzSoundMode ptzSoundEnable;
    public FmgModel.PtzRoll360 ptzRoll360;
}
