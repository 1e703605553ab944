package com.melsatra.camera;

/**
 * Stand-in for the camera driver's constants.
 */
public final class InstaCameraConstants {

    public enum RecordingType {
    }
}
