/*
 * Holds four static tables, one per enum (ConnectType, CameraType, CaptureSubStatus,
 * CameraSyncStatus). Each table is indexed by a constant's ordinal and gives a case number from 1
 * to 3 for use in switch statements. Constants that are not listed keep the array's default value
 * of 0. The tables are filled once, in the static initializer, when the class is first loaded.
 */
package com.melsatra.insta360.basecamera.camera;

/**
 * Ordinal lookup tables for switches over the camera enums.
 */
public abstract class SwitchMapHolder {
    /**
     * The array is sized from values() at declaration, so every ordinal of the enum is a valid
     * index, even for constants that have no case.
     */
    public static final int[] $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$ConnectType = new int[BaseCamera.ConnectType.values().length];
    public static final int[] $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType;
    public static final int[] $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CaptureSubStatus;
    public static final int[] $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CameraSyncStatus;

    static {
        // Catching NoSuchFieldError means a constant missing from the enum at run time leaves its
        // slot at 0 instead of failing class loading. Each assignment has its own try, so one
        // missing constant does not skip the others.
        try {
            // For example, USB's slot holds 1, WIFI's holds 2 and BLE's holds 3, so
            // table[c.ordinal()] yields the case number.
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$ConnectType[BaseCamera.ConnectType.USB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$ConnectType[BaseCamera.ConnectType.WIFI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$ConnectType[BaseCamera.ConnectType.BLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Each remaining table is allocated before its own assignments, which would otherwise
        // index a null array.
        $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType = new int[CameraType.values().length];
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType[CameraType.ONEX2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType[CameraType.GO3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$CameraType[CameraType.GO2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CaptureSubStatus = new int[BaseCamera.CaptureSubStatus.values().length];
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CaptureSubStatus[BaseCamera.CaptureSubStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CaptureSubStatus[BaseCamera.CaptureSubStatus.RUNNING_STARTED_WITH_PRE_RECORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CaptureSubStatus[BaseCamera.CaptureSubStatus.PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CameraSyncStatus = new int[BaseCamera.CameraSyncStatus.values().length];
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CameraSyncStatus[BaseCamera.CameraSyncStatus.SYNC_CAMERA_LANGUAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CameraSyncStatus[BaseCamera.CameraSyncStatus.AUTHORIZATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basecamera$camera$BaseCamera$CameraSyncStatus[BaseCamera.CameraSyncStatus.SYNCING_OPTIONS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
