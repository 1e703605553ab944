/*
 * Maps the text the camera writes to a resolution type. With one constant, every lookup returns
 * NORMAL.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Resolution type; type is the text the camera's params file writes as a fourth size part.
 */
public enum ResolutionType {
    NORMAL("normal");

    public final String type;

    ResolutionType(String type) {
        this.type = type;
    }

    /**
     * Unknown text gives NORMAL.
     */
    public static ResolutionType typeValueOf(String type) {
        for (ResolutionType resolutionType : values()) {
            // A null argument makes equals return false rather than throw, so it falls through to
            // the default.
            if (resolutionType.type.equals(type)) {
                return resolutionType;
            }
        }
        return NORMAL;
    }
}
