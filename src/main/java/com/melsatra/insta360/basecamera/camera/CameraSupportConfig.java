/*
 * Answers per-model capability questions for a camera from two values fixed at construction: the
 * model and the connection type. Most answers come from switch statements or membership lists over
 * CameraType. A few also compare a firmware version string through FirmwareHelper, and several
 * give different answers over a BLE link than over other connections. Option-key lists are fixed
 * literals per model over BLE and are delegated to OptionsHelper otherwise. The Wi-Fi questions
 * are chained: isSupportWifiConnectDirectly combines needWaitingForCameraWifiStarted with
 * supportSetWifiPwd, so editing either of those changes its answer.
 */
package com.melsatra.insta360.basecamera.camera;

import android.text.TextUtils;

import com.melsatra.insta360.basecamera.camera.utils.FirmwareHelper;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraSupportConfig {

    /**
     * Every switch in this class dispatches on this value, so a null passed to the first
     * constructor makes those methods throw NullPointerException; the string constructor cannot
     * produce null because CameraType.getForType falls back to UNKNOWN.
     */
    private final CameraType cameraType;
    private final BaseCamera.ConnectType connectType;

    public CameraSupportConfig(CameraType cameraType, BaseCamera.ConnectType connectType) {
        this.cameraType = cameraType;
        this.connectType = connectType;
    }

    /**
     * Resolves the model by an exact, case-sensitive match on the display name, for example
     * "Insta360 X3" gives X3. Any unmatched string, including null, becomes UNKNOWN, which takes
     * the default branch of each switch and appears in no membership list.
     */
    public CameraSupportConfig(String cameraTypeStr, BaseCamera.ConnectType connectType) {
        this(CameraType.getForType(cameraTypeStr), connectType);
    }

    /**
     * Works as a negative list: it returns true for any type not named here. So X4, X5, the IAC
     * models and an unrecognised string (mapped to UNKNOWN) all get true, while "Insta360 X3"
     * gives false.
     */
    public static boolean supportGetParamsFromJson(String cameraType) {
        return !Arrays.asList(CameraType.ONEX, CameraType.ONEX2, CameraType.X3, CameraType.AKIKO, CameraType.ONERS, CameraType.DRONE,
                CameraType.GO2, CameraType.GO3, CameraType.GO3S).contains(CameraType.getForType(cameraType));
    }

    /**
     * Uses the same negative-list pattern as supportGetParamsFromJson, but this list also excludes
     * the three IAC models and X4. X5 is not listed, so it still gets true here.
     */
    public static boolean supportReadPreviewJson(String cameraType) {
        return !Arrays.asList(CameraType.ONEX, CameraType.ONEX2, CameraType.X3, CameraType.AKIKO, CameraType.ONERS,
                CameraType.DRONE, CameraType.GO2, CameraType.GO3, CameraType.GO3S, CameraType.IAC1, CameraType.IAC2, CameraType.IAC3, CameraType.X4).contains(CameraType.getForType(cameraType));
    }

    /**
     * panoOrSingle selects the first name of each pair. The IAC models get one name for both
     * cases, and every model without its own case, including UNKNOWN, falls out of the switch to
     * the generic sphere or plane name.
     */
    public String getLensNameFromJson(boolean panoOrSingle) {
        switch (cameraType) {
            case IAC1:
            case IAC2:
            case IAC3:
                return "Iacwa586";
            case X4:
                return panoOrSingle ? "Sphere586" : "Fisheyes586";
            case X5:
                return panoOrSingle ? "Sphere06C" : "Fisheyes06C";
        }
        return panoOrSingle ? "sphere" : "plane";
    }

    /**
     * Each call builds a new array, so a caller can change it without affecting later calls.
     * Values keep the listed order and are not sorted. GO3/GO3S share one list and IAC1/IAC2 share
     * another. Models with no case, such as NANOS, EVO, the Flow models and UNKNOWN, get an empty
     * array rather than null.
     */
    public int[] getSupportFunctionModes() {
        switch (cameraType) {
            case ONEX:
                return new int[]{1, 6, 8, 3, 7, 2, 4, 9};
            case ONEX2:
                return new int[]{1, 6, 8, 3, 5, 14, 15, 7, 2, 4, 9, 13, 12, 17};
            case AKIKO:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 21};
            case ONERS:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17, 18, 19, 20, 21};
            case GO2:
                return new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0};
            case GO3:
            case GO3S:
                return new int[]{1, 6, 3, 13, 7, 9, 4, 2, 12, 16, 18, 0, 17, 8, 23, 24, 25, 26};
            case DRONE:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 12, 13, 17};
            case X3:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22};
            case X4:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 4, 9, 13, 12, 17, 18, 22, 16, 63};
            case X5:
                return new int[]{1, 6, 3, 5, 7, 2, 4, 12, 17, 18, 22, 16, 63, 27, 64};
            case IAC1:
            case IAC2:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16};
            case IAC3:
                return new int[]{1, 6, 8, 3, 5, 7, 2, 21, 9, 18, 12, 17, 27, 16, 63};
            default:
                return new int[0];
        }
    }

    /**
     * Over BLE each model gets a fixed list of option keys written out in full; any other
     * connection type gets OptionsHelper.getAllOptions() whatever the model. Lists from
     * Arrays.asList are fixed-size, so callers cannot add or remove keys, and
     * Collections.emptyList() cannot be changed at all.
     */
    public List<String> getSupportOptionsList() {
        if (connectType == BaseCamera.ConnectType.BLE) {
            switch (cameraType) {
                case GO3:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "box_version", "camera_ble_version", "box_bt_version", "camera_ota_pkg_version",
                            "box_ota_pkg_version", "wifi_channel_list");
                // Holds the GO3 keys plus quick_reader_moving_flag and media_time.
                case GO3S:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "box_version", "camera_ble_version", "box_bt_version", "camera_ota_pkg_version",
                            "box_ota_pkg_version", "quick_reader_moving_flag", "wifi_channel_list", "media_time");
                case IAC3:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "time_watermark_switch", "dash_cam_file_space", "dash_cam_loop_space",
                            "disk_total_space", "disk_free_size", "wifi_channel_list", "media_time");
                case X4:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "enableInternalSplicing", "offset_states", "offset_detected_type", "heat_shell_type",
                            "cloud_is_busy_status", "wifi_channel_list", "media_time");
                // Has the same keys in the same order as the X4 list. The two are separate
                // literals, so a key added to one is not added to the other.
                case X5:
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "enableInternalSplicing", "offset_states", "offset_detected_type", "heat_shell_type",
                            "cloud_is_busy_status", "wifi_channel_list", "media_time");
                case X3:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "cloud_is_busy_status", "wifi_channel_list", "media_time");
                case ONEX2:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "wifi_channel_list", "cloud_is_busy_status", "media_time");
                // The four Flow models get no option keys over BLE.
                case FMG:
                case FMG_PRO:
                case FMG_2:
                case FMG_2_PRO:
                    return Collections.emptyList();
                case NANOS:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "media_offset", "media_time");
                // Covers every BLE model without its own case, such as ONEX, AKIKO, ONERS, DRONE,
                // GO2, IAC1, IAC2 and UNKNOWN.
                default:
                    CameraManager.getInstance().getBaseCameraABTestCallback();
                    return Arrays.asList("camera_type", "serial_number", "firmwarerevision",
                            "activate_time", "battery_status-battery_level", "battery_status-battery_scale",
                            "wifi_ssid", "wifi_password", "wifi_passwd_version", "wifi_channel", "wifi_mode",
                            "wifi_channel_country", "wifi_state", "media_offset", "sensor_type", "bt_wakeup_sw",
                            "wifi_channel_list", "media_time");
            }
        } else {
            return OptionsHelper.getAllOptions();
        }
    }

    /**
     * Ignores both the model and the connection type, unlike the other option-list methods.
     */
    public List<String> getSupportPhotoOptionsList() {
        return OptionsHelper.getAllPhotoOptions();
    }

    /**
     * A BLE connection returns an empty array before the model is checked. Otherwise only X3,
     * X4/X5 (shared) and ONEX2 have modes. These are the same four models used by
     * getSupportSingleSensorOptionsList and supportSyncCameraSensorMode, so changing one set
     * without the others makes them disagree.
     */
    public int[] getSupportSingleSensorFunctionModes() {
        if (connectType == BaseCamera.ConnectType.BLE) {
            return new int[0];
        }
        switch (cameraType) {
            case X3:
                return new int[]{1, 6, 7, 9, 17};
            case X4:
            case X5:
                return new int[]{6, 7, 22, 17, 16};
            case ONEX2:
                return new int[]{1, 6, 7, 2, 9, 12, 17};
        }
        return new int[0];
    }

    /**
     * Uses the same BLE cut-off and the same four models as getSupportSingleSensorFunctionModes,
     * and returns an immutable empty list otherwise.
     */
    public List<String> getSupportSingleSensorOptionsList() {
        if (connectType == BaseCamera.ConnectType.BLE) {
            return Collections.emptyList();
        }
        switch (cameraType) {
            case X3:
            case X4:
            case X5:
            case ONEX2:
                return OptionsHelper.getAllSingleSensorOptions();
            default:
                return Collections.emptyList();
        }
    }

    /**
     * The firmware string is read only for AKIKO; every other model returns a fixed array
     * regardless of it.
     */
    public int[] getSupportTimelapseModes(String cameraFirmware) {
        switch (cameraType) {
            case DRONE:
            case ONEX:
            case ONEX2:
                return new int[]{1, 2};
            case GO2:
            case ONERS:
            case IAC1:
            case IAC2:
            case IAC3:
            case X4:
            case X5:
            case X3:
                return new int[]{1, 2, 5};
            case GO3:
            case GO3S:
                return new int[]{1, 2, 5, 8, 9, 6, 7};
            case AKIKO:
                // AKIKO gets the third value 5 only when FirmwareHelper.compareVersion against
                // 1.2.80 returns zero or more. A negative result keeps the two-value list.
                if (FirmwareHelper.compareVersion(cameraFirmware, "1.2.80") >= 0) {
                    return new int[]{1, 2, 5};
                }
                return new int[]{1, 2};
            default:
                return new int[0];
        }
    }

    /**
     * Only FMG and FMG_PRO return 4. FMG_2, FMG_2_PRO and every other model, including UNKNOWN,
     * return 3.
     */
    public int getVersionValidLength() {
        switch (cameraType) {
            case FMG:
            case FMG_PRO:
                return 4;
        }
        return 3;
    }

    /**
     * Every media type other than 6 is accepted for every model. Type 6 is accepted only on X3
     * when compareVersion against 1.0.60 returns zero or more. For example, type 6 on X4 gives
     * false and type 3 on any model gives true. This is the same firmware gate as
     * supportUploadFileToCamera.
     */
    public boolean isSupportMediaType(int mediaType, String cameraFirmware) {
        return (mediaType != 6) || (cameraType == CameraType.X3 && FirmwareHelper.compareVersion(cameraFirmware, "1.0.60") >= 0);
    }

    /**
     * Over a non-BLE connection the waiting check is always false, so the answer reduces to type
     * == 0 for ONEX2 and to !supportSetWifiPwd() otherwise. For example, GO2 over Wi-Fi gives true
     * and X3 over Wi-Fi gives false. Over BLE, any model that must wait, such as GO2, gives false.
     * No firmware is considered here.
     */
    public boolean isSupportWifiConnectDirectly(int type) {
        switch (cameraType) {
            case ONEX2:
                return !needWaitingForCameraWifiStarted() && type == 0;
            default:
                return !needWaitingForCameraWifiStarted() && !supportSetWifiPwd();
        }
    }

    public boolean needNotifyWhenCameraRecordOverTimeLimit() {
        return Arrays.asList(CameraType.AKIKO, CameraType.DRONE, CameraType.ONERS, CameraType.ONEX,
                CameraType.ONEX2, CameraType.X3, CameraType.X4, CameraType.X5).contains(cameraType);
    }

    public boolean needSyncLanguageToCamera() {
        return Arrays.asList(CameraType.GO2).contains(cameraType);
    }

    /**
     * Passes an empty firmware string, so over BLE the firmware-dependent models take their
     * unknown-firmware answers: X3 and AKIKO give true, ONEX2 gives false.
     */
    public boolean needWaitingForCameraWifiStarted() {
        return needWaitingForCameraWifiStarted("");
    }

    /**
     * Only a BLE connection can return true; every other connection type returns false whatever
     * the model or firmware. A null firmware counts as unknown because TextUtils.isEmpty(null) is
     * true.
     */
    public boolean needWaitingForCameraWifiStarted(String cameraFirmware) {
        if (connectType == BaseCamera.ConnectType.BLE) {
            switch (cameraType) {
                case GO3:
                case GO3S:
                case GO2:
                case X5:
                case X4:
                case IAC1:
                case IAC2:
                case IAC3:
                case ONERS:
                    return true;
                // X3 waits when the firmware is unknown, or when compareVersion against 1.0.05 is
                // strictly positive. A result of zero means no wait.
                case X3:
                    if (TextUtils.isEmpty(cameraFirmware)) {
                        return true;
                    } else {
                        return FirmwareHelper.compareVersion(cameraFirmware, "1.0.05") > 0;
                    }
                // ONEX2 defaults the other way: unknown firmware means no wait. A known firmware
                // waits only when compareVersion against 1.0.70 is strictly positive.
                case ONEX2:
                    if (TextUtils.isEmpty(cameraFirmware)) {
                        return false;
                    } else {
                        return FirmwareHelper.compareVersion(cameraFirmware, "1.0.70") > 0;
                    }
                // AKIKO waits on unknown firmware and whenever compareVersion against 1.6.19 is
                // zero or more. Unlike the X3 and ONEX2 checks, a zero result counts as waiting.
                case AKIKO:
                    if (TextUtils.isEmpty(cameraFirmware)) {
                        return true;
                    } else {
                        return FirmwareHelper.compareVersion(cameraFirmware, "1.6.19") >= 0;
                    }
            }
            // BLE models with no case, such as ONEX, DRONE, NANOS and the Flow models, do not
            // wait.
            return false;
        }
        return false;
    }

    public boolean notSupportAccessCameraFileWhenRecording() {
        return Arrays.asList(CameraType.ONERS, CameraType.X3, CameraType.GO3, CameraType.GO3S, CameraType.IAC1,
                CameraType.IAC2, CameraType.IAC3, CameraType.X4, CameraType.X5).contains(cameraType);
    }

    /**
     * True only for FMG, FMG_PRO, FMG_2 and FMG_2_PRO, the set CameraType.isFlow checks.
     */
    public boolean onlySupportBleConnect() {
        return cameraType.isFlow();
    }

    /**
     * Returns a boxed Boolean that is never null here; only FMG_2_PRO gives true.
     */
    public Boolean supportAiTracker() {
        switch (cameraType) {
            case FMG_2_PRO:
                return true;
        }
        return false;
    }

    /**
     * 是否支持蓝牙广播唤醒相机
     */
    public boolean supportBleBroadcastWakeUp() {
        return Arrays.asList(CameraType.AKIKO, CameraType.DRONE, CameraType.ONERS, CameraType.ONEX, CameraType.ONEX2,
                CameraType.X3, CameraType.X4, CameraType.X5, CameraType.GO2, CameraType.GO3, CameraType.GO3S,
                CameraType.IAC1, CameraType.IAC2, CameraType.IAC3).contains(cameraType);
    }

    public boolean supportChargeBox() {
        return Arrays.asList(CameraType.GO2, CameraType.GO3, CameraType.GO3S).contains(cameraType);
    }

    /**
     * 是否支持授权验证
     */
    public boolean supportCheckAuthorization() {
        return Arrays.asList(CameraType.AKIKO, CameraType.ONERS, CameraType.ONEX, CameraType.ONEX2, CameraType.X3,
                        CameraType.X4, CameraType.X5, CameraType.GO2, CameraType.GO3, CameraType.GO3S, CameraType.IAC1,
                        CameraType.IAC2, CameraType.IAC3)
                .contains(cameraType);
    }

    /**
     * 快速拍摄时是否支持连接相机
     */
    public boolean supportConnectWhenQuickCapture() {
        // True for every model except GO3, including GO3S and UNKNOWN.
        return CameraType.GO3 != cameraType;
    }

    /**
     * 是否支持额外的AutoEditor开关控制
     */
    public boolean supportExtraAutoEditor() {
        return Arrays.asList(
                CameraType.IAC1,
                CameraType.IAC2,
                CameraType.IAC3
        ).contains(cameraType);
    }

    /**
     * 是否支持主动获取拍摄状态
     */
    public boolean supportGetCaptureStatus() {
        // A BLE connection always gives false. Otherwise the listed models give true; ONEX is in
        // this list but not in supportNewRecordInterface.
        if (connectType != BaseCamera.ConnectType.BLE) {
            return Arrays.asList(CameraType.AKIKO, CameraType.DRONE, CameraType.ONERS, CameraType.ONEX,
                    CameraType.ONEX2, CameraType.X3, CameraType.X4, CameraType.X5, CameraType.GO2,
                    CameraType.GO3, CameraType.GO3S, CameraType.IAC1, CameraType.IAC2, CameraType.IAC3)
                    .contains(cameraType);
        }
        return false;
    }

    /**
     * Returns a boxed Boolean like supportAiTracker; only X5 gives true.
     */
    public Boolean supportGetFileExtraAPEI() {
        switch (cameraType) {
            case X5:
                return true;
        }
        return false;
    }

    /**
     * 新录制接口状态相机
     */
    public boolean supportNewRecordInterface() {
        // Matches the supportGetCaptureStatus list minus ONEX, and does not depend on the
        // connection type.
        return Arrays.asList(CameraType.AKIKO, CameraType.DRONE, CameraType.ONERS, CameraType.ONEX2,
                        CameraType.X3, CameraType.X4, CameraType.X5, CameraType.GO2,
                        CameraType.GO3, CameraType.GO3S, CameraType.IAC1, CameraType.IAC2, CameraType.IAC3)
                .contains(cameraType);
    }

    /**
     * 是否支持重置相机热点
     */
    public boolean supportResetCameraWifi(String cameraFirmware) {
        // X4 needs compareVersion against 0.2.4 to be strictly positive, so a result of zero gives
        // false. The firmware is ignored for every other model.
        switch (cameraType) {
            case X5:
            case GO3S:
            case IAC1:
            case IAC2:
            case IAC3:
                return true;
            case X4:
                return FirmwareHelper.compareVersion(cameraFirmware, "0.2.4") > 0;
        }
        return false;
    }

    /**
     * 是否支持设置相机Wi-Fi热点密码
     */
    public boolean supportSetWifiPwd() {
        // isSupportWifiConnectDirectly reads this list, so a model added here stops connecting
        // directly on that method's default branch.
        return Arrays.asList(CameraType.X3, CameraType.X4, CameraType.X5, CameraType.GO3, CameraType.GO3S, CameraType.IAC1,
                CameraType.IAC2, CameraType.IAC3).contains(cameraType);
    }

    public boolean supportSyncCameraSensorMode() {
        return Arrays.asList(CameraType.ONEX2, CameraType.X3, CameraType.X4, CameraType.X5).contains(cameraType);
    }

    public boolean supportUploadFileToCamera(String cameraFirmware) {
        // True only on X3 when compareVersion against 1.0.60 is zero or more, the same gate
        // isSupportMediaType applies to media type 6.
        return ((cameraType == CameraType.X3) && FirmwareHelper.compareVersion(cameraFirmware, "1.0.60") >= 0);
    }

}
