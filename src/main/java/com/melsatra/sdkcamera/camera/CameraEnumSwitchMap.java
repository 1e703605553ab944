/*
 * Builds lookup tables once, at class load, that turn enum constants into small case numbers for
 * switch statements. Each array is indexed by a constant's ordinal and sized to its enum's
 * constant count, so every ordinal lands inside the array. A mapped constant gets a number from 1
 * upward, and every other slot keeps the default 0, which matches no case. Each store sits in its
 * own try block catching NoSuchFieldError, so a constant missing from the enum class present at
 * run time leaves only that slot at 0 instead of failing class initialisation.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;

/**
 * Ordinal lookup tables used by switch statements over enums.
 */
public abstract class CameraEnumSwitchMap {
    /**
     * CameraType table: X4 maps to 1 and X5 to 2, and any other camera type reads 0. The array is
     * created here, before the static block runs, because static field initialisers and static
     * blocks execute in textual order.
     */
    public static final int[] CameraTypeMap = new int[CameraType.values().length];
    /**
     * Filled in the static block with 23 capture settings, from BURST_CAPTURE as 1 through
     * LIVE_BITRATE as 23.
     */
    public static final int[] CaptureSettingMap;
    /**
     * The four capture statuses map to 1 through 4 in the order STARTING, WORKING, STOPPING, IDLE,
     * whatever their declared order.
     */
    public static final int[] CaptureStatusMap;
    public static final int[] CameraWorkStateMap;
    public static final int[] PreviewStatusMap;
    public static final int[] ConnectTypeMap;

    static {
        try {
            // Worked example: if X4 has ordinal 2, CameraTypeMap[2] becomes 1, and a switch on
            // CameraTypeMap[type.ordinal()] for X4 selects case 1.
            CameraTypeMap[CameraType.X4.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CameraTypeMap[CameraType.X5.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        // Sized by CaptureSetting's own constant count, not by how many settings are mapped below;
        // unmapped settings read 0.
        CaptureSettingMap = new int[CaptureSetting.values().length];
        try {
            CaptureSettingMap[CaptureSetting.BURST_CAPTURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.DARK_EIS_ENABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.INTERNAL_SPLICING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.WB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.AEB.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.EV.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.EV_INTERVAL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.SHUTTER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.SHUTTER_MODE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.ISO_TOP_LIMIT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.ISO.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.EXPOSURE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.PANO_EXPOSURE_MODE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.RAW_TYPE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.GAMMA_MODE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.INTERVAL.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.PHOTO_RESOLUTION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.RECORD_RESOLUTION.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.RECORD_DURATION.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.HDR_STATUS.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.PHOTO_HDR_TYPE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.I_LOG.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureSettingMap[CaptureSetting.LIVE_BITRATE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }

        CaptureStatusMap = new int[BaseCamera.CaptureStatus.values().length];
        try {
            CaptureStatusMap[BaseCamera.CaptureStatus.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureStatusMap[BaseCamera.CaptureStatus.WORKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureStatusMap[BaseCamera.CaptureStatus.STOPPING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CaptureStatusMap[BaseCamera.CaptureStatus.IDLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        // These slots are written by position 0 to 3, not by constant. The case numbers therefore
        // follow the declaration order of the camera's work (capture) state, BaseCamera.CaptureStatus,
        // and reordering that enum changes which state maps to which case.
        CameraWorkStateMap = new int[BaseCamera.CaptureStatus.values().length];
        try {
            // Four slots are written, one for each CaptureStatus constant mapped above, so this
            // table agrees with CaptureStatusMap only when STARTING, WORKING, STOPPING and IDLE
            // are declared in that order.
            CameraWorkStateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CameraWorkStateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CameraWorkStateMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CameraWorkStateMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }

        // OPENING maps to 1, OPENED to 2 and IDLE to 3; any preview status not listed reads 0.
        PreviewStatusMap = new int[BaseCamera.PreviewStatus.values().length];
        try {
            PreviewStatusMap[BaseCamera.PreviewStatus.OPENING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PreviewStatusMap[BaseCamera.PreviewStatus.OPENED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PreviewStatusMap[BaseCamera.PreviewStatus.IDLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // USB maps to 1, WIFI to 2 and BLE to 3; any other connection type reads 0.
        ConnectTypeMap = new int[BaseCamera.ConnectType.values().length];
        try {
            ConnectTypeMap[BaseCamera.ConnectType.USB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ConnectTypeMap[BaseCamera.ConnectType.WIFI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ConnectTypeMap[BaseCamera.ConnectType.BLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
