/*
 * AAARule itself has no fields or methods, so callers use only the nested Type constants.
 */
package com.melsatra.sdkcamera.camera.model;

/**
 * Auto exposure rules a camera follows (see CaptureSupportConfig.isExposureModeSupported).
 */
public class AAARule {

    public enum Type {
        OLD,
        AUTO_M_APART,
        NEW_FROM_X3,
        NEW_FROM_RS
    }
}
