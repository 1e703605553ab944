package com.melsatra.fmg.response;

import java.util.List;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgGetAiTrackerDeviceInfoResp {

    public long requestID;
    public String sn;
    public String type;
    public String kernelVersion;
    public List<Integer> modelVersionList;
}
