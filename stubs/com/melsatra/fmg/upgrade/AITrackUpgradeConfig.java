package com.melsatra.fmg.upgrade;

/**
 * Stand-in: gimbal (Flow) protocol data handed over by the camera driver (a device).
 */
public class AITrackUpgradeConfig {
}
