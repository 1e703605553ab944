package com.melsatra.camera;

import com.melsatra.fmg.response.model.FmgAiTrackerSettingsParams;
import com.melsatra.fmg.response.model.FmgDeviceStatus;
import com.melsatra.fmg.response.model.FmgModel;
import com.melsatra.fmg.response.model.FmgSettingsParams;
import com.melsatra.fmg.response.model.FmgTargetFollowParams;

import java.util.List;

/**
 * Stand-in: what a Flow gimbal (a device) holds, as the camera driver stand-in reads and writes
 * it. A CameraDevice with a Gimbal is a gimbal: its name, type, serial and firmware are the
 * CameraDevice's. A test or the start sets the status (battery, AI tracker online...) and the AI
 * tracker's own values; the SDK's requests set the rest. The gimbal keeps no activation: it tells an
 * active time of 0 and does not answer a request to set one.
 */
public final class Gimbal {

    /** Sent to the SDK every second while the link is up. */
    public final FmgDeviceStatus status = new FmgDeviceStatus();
    public final FmgSettingsParams settings = new FmgSettingsParams();
    public final FmgAiTrackerSettingsParams aiTrackerSettings = new FmgAiTrackerSettingsParams();
    public String uuid = "";
    public float verticalTrimDegree;
    /** The state of the motors: still, turning to the angle or turning at the speed. */
    public FmgModel.PtzGrfState runState = FmgModel.PtzGrfState.GRF_IDLE;
    /** Yaw, pitch and roll in degrees, and the speeds they turn at. */
    public final float[] angle = new float[3];
    public final float[] speed = new float[3];
    /** The target the gimbal follows; null when it follows none. */
    public FmgTargetFollowParams followTarget;
    public String aiTrackerSerial;
    public String aiTrackerType;
    public String aiTrackerKernelVersion;
    public List<Integer> aiTrackerModelVersions;
}
