package com.melsatra.fmg.response.model;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class FmgTargetFollowParams {
}
