/*
 * Gives a switch over CameraType an int to branch on by mapping each enum constant's ordinal to a
 * fixed case number from 1 to 4.
 */
package com.melsatra.insta360.basecamera.camera;

// Ordinal lookup table for switches over CameraType.
public abstract class CameraTypeSwitchMap {
    /**
     * The array is sized from CameraType.values() when the class loads. Any slot not filled below
     * stays 0, so a constant with no case here falls to the default branch.
     */
    public static final int[] $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType = new int[CameraType.values().length];

    static {
        // If a listed constant is missing from CameraType at run time, the NoSuchFieldError is
        // caught and only that slot stays 0, so the class still loads. For example, FMG_PRO's
        // ordinal maps to case 2.
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType[CameraType.FMG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType[CameraType.FMG_PRO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType[CameraType.FMG_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType[CameraType.FMG_2_PRO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
