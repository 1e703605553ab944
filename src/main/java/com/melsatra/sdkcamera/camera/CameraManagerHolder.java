/*
 * Holds the one shared InstaCameraManager, created when this class is first initialized.
 */
package com.melsatra.sdkcamera.camera;

public abstract class CameraManagerHolder {
    public static final InstaCameraManager instance = new InstaCameraManager();
}
