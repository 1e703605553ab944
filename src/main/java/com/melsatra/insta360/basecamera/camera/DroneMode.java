/*
 * Enum with exactly two constants, DRONE and NONE.
 */
package com.melsatra.insta360.basecamera.camera;

public enum DroneMode {

    DRONE, NONE

}
