package com.melsatra.onecamera;

import com.melsatra.onecamera.cameranotification.DashCamInfo;
import com.melsatra.onecamera.camerarequest.ButtonFollowOptions;
import com.melsatra.onecamera.camerarequest.WifiInfo;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the camera's option values as the camera driver hands them over, keyed by the
 * protocol keys (OneDriverInfo.Options). An option the camera did not send reads as zero, false
 * or "".
 */
public class Options extends OptionValues {

    public Options() {
        super(new HashMap<>());
    }

    public Options(Map<String, Object> values) {
        super(values);
    }

    public int getVideoWidth() {
        return intValue("video_resolution-width");
    }

    public int getVideoHeight() {
        return intValue("video_resolution-height");
    }

    public int getVideoFPS() {
        return intValue("video_resolution-fps");
    }

    public int getVideoBitrate() {
        return intValue("video_bitrate");
    }

    public int getPhotoWidth() {
        return intValue("photo_size-width");
    }

    public int getPhotoHeight() {
        return intValue("photo_size-height");
    }

    public int getImageFilcker() {
        return intValue("image_flicker");
    }

    public String getOriginOffset() {
        return stringValue("origin_offset");
    }

    public String getOriginOffsetv2() {
        return stringValue("ofigin_offset_v2");
    }

    public String getOriginOffsetv3() {
        return stringValue("ofigin_offset_v3");
    }

    public int getBatteryStatusPowerType() {
        return intValue("battery_status-power_type");
    }

    public int getBatteryStatusBatteryLevel() {
        return intValue("battery_status-battery_level");
    }

    public int getBatteryStatusBatteryScale() {
        return intValue("battery_status-battery_scale");
    }

    public int getBatteryStatusBatteryType() {
        return intValue("battery_status-battery_type");
    }

    public boolean getChargeBoxConnectedState() {
        return booleanValue("chargebox_connected_state");
    }

    public int getChargeBoxUsbConnectedState() {
        return intValue("chargebox_usb_connected_state");
    }

    public int getChargeBoxBatteryStatusBatteryType() {
        return intValue("chargingbox_battery_status-battery_type");
    }

    public int getChargeBoxBatteryStatusPowerType() {
        return intValue("chargingbox_battery_status-power_type");
    }

    public int getChargeBoxBatteryStatusBatteryLevel() {
        return intValue("chargingbox_battery_status-battery_level");
    }

    public int getChargeBoxBatteryStatusBatteryScale() {
        return intValue("chargingbox_battery_status-battery_scale");
    }

    public long getLocalTime() {
        return longValue("local_time");
    }

    public int getTimezoneSecodeFromGMT() {
        return intValue("time_zone_seconds_from_gmt");
    }

    public boolean getMute() {
        return booleanValue("mute");
    }

    public String getSN() {
        return stringValue("serial_number");
    }

    public long getActiveTime() {
        return longValue("activate_time");
    }

    public boolean getQuickCaptureEnable() {
        return booleanValue("quick_capture_enable");
    }

    public int getClickint() {
        return intValue("pressoptions-click");
    }

    public int getDoubelClickint() {
        return intValue("pressoptions-doubleclick");
    }

    public int getTripleClickint() {
        return intValue("pressoptions-tripleclick");
    }

    public int getLongPressint() {
        return intValue("pressoptions-longpress");
    }

    public int getShutdownClickint() {
        return intValue("pressoptions-shutdown_click");
    }

    public int getShutdownDoubleClick() {
        return intValue("pressoptions-shutdown_double_click");
    }

    public int getShutdownTripClick() {
        return intValue("pressoptions-shutdown_triple_click");
    }

    public int getShutdownLongPress() {
        return intValue("pressoptions-shutdown_long_press");
    }

    public int getShutdownShortPressint() {
        return intValue("pressoptions-shutdown_short_press");
    }

    public int getStorageCardState() {
        return intValue("storage_state-card_state");
    }

    public int getStorageCardLocation() {
        return intValue("storage_state-card_location");
    }

    public long getStorageFreeSpace() {
        return longValue("storage_state-free_space");
    }

    public long getStorageTotalSpace() {
        return longValue("storage_state-total_space");
    }

    public String getMediaOffset() {
        return stringValue("media_offset");
    }

    public String getMediaOffsetv2() {
        return stringValue("media_offset_v2");
    }

    public String getMediaOffsetv3() {
        return stringValue("media_offset_v3");
    }

    public String getFWVersion() {
        return stringValue("firmwarerevision");
    }

    public String getCameraOtaPkgVersion() {
        return stringValue("camera_ota_pkg_version");
    }

    public String getChargeBoxOtaPkgVersion() {
        return stringValue("box_ota_pkg_version");
    }

    public String getCameraDeviceVersion() {
        return stringValue("camera_device_version");
    }

    public String getCameraBleVersion() {
        return stringValue("camera_ble_version");
    }

    public String getChargeBoxVersion() {
        return stringValue("box_version");
    }

    public String getChargeBoxBleVersion() {
        return stringValue("box_bt_version");
    }

    public String getWifiChannelCounty() {
        return stringValue("wifi_channel_country");
    }

    public String getWifiChannelList() {
        return stringValue("wifi_channel_list");
    }

    public String getAuthorizationID() {
        return stringValue("authorization_id");
    }

    public int getSecodStreamRes() {
        return intValue("second_stream_res");
    }

    public int getSubPhotoMode() {
        return intValue("photo_sub_mode");
    }

    public int getSubVideoMode() {
        return intValue("video_sub_mode");
    }

    public String getCameraType() {
        return stringValue("camera_type");
    }

    public String getRemoteVersion() {
        return stringValue("bt_remote_version");
    }

    public int getRemoteType() {
        return intValue("bt_remote_type");
    }

    public int getVideoEncodeType() {
        return intValue("video_encode_type");
    }

    public int getMainVideoEncodeType() {
        return intValue("main_video_encode_type");
    }

    public String getSensor0Serial() {
        return stringValue("sensor0_serial_vr360");
    }

    public String getSensor1Serial() {
        return stringValue("sensor1_serial_vr360");
    }

    public String getWideLensSerial() {
        return stringValue("sensor_serial_vr180");
    }

    public String[] getSensorSerials() {
        Object value = values.get("sensor_serials");
        return value instanceof String[] ? (String[]) value : new String[0];
    }

    public boolean isSelfie() {
        return booleanValue("is_selfie");
    }

    public int getCameraPosture() {
        return intValue("camera_posture");
    }

    public int getExpectOutputType() {
        return intValue("expect_output");
    }

    public int getFocusSensor() {
        return intValue("focus_sensor");
    }

    public double getGyroTimestap() {
        return doubleValue("gyro_time_stamp");
    }

    public int getSensorType() {
        return intValue("sensor_type");
    }

    public int getCameraLanguage() {
        return intValue("camera_language");
    }

    public int getOffsetState() {
        return intValue("offset_states");
    }

    public String getUUID() {
        return stringValue("uuid");
    }

    public int getBtWakeUpSwState() {
        return intValue("bt_wakeup_sw");
    }

    public boolean getDarkEisEnableGlobal() {
        return booleanValue("dark_eis_enable_global");
    }

    public boolean getMeteringEnableGlobal() {
        return booleanValue("metering_enable_global");
    }

    public int getCameraPostureWhenCaptureStart() {
        return intValue("camera_posture_when_capture_start");
    }

    public boolean getChargeBoxConnectedStateWhenCaptureStart() {
        return booleanValue("chargebox_connected_state_when_capture_start");
    }

    public boolean getAssistiveGridEnable() {
        return booleanValue("assistive_grid_enable");
    }

    public boolean getFreeFrameGridEnable() {
        return booleanValue("freeframe_grid_enable");
    }

    public boolean getInternalSplicingEnable() {
        return booleanValue("enableInternalSplicing");
    }

    public int getOffsetDetectedType() {
        return intValue("offset_detected_type");
    }

    public int getHeatShellType() {
        return intValue("heat_shell_type");
    }

    public boolean getQuickReaderMovingFlag() {
        return booleanValue("quick_reader_moving_flag");
    }

    public boolean getHasCrash() {
        return booleanValue("has_crash");
    }

    public boolean getTimeWatermarkSwitch() {
        return booleanValue("time_watermark_switch");
    }

    public boolean getPanoSaveSwitch() {
        return booleanValue("ptz_pano_save_switch");
    }

    public boolean checkGyroBiasCorrected() {
        return booleanValue("check_bias_corrected");
    }

    public long getMediaTime() {
        return longValue("media_time");
    }

    public boolean getCloudIsBusyStatus() {
        return booleanValue("cloud_is_busy_status");
    }

    public WifiInfo getWifiInfo() {
        WifiInfo wifiInfo = new WifiInfo();
        wifiInfo.setSsid(stringValue("wifi_ssid"));
        wifiInfo.setPwd(stringValue("wifi_password"));
        wifiInfo.channel = intValue("wifi_channel");
        wifiInfo.state = intValue("wifi_state");
        wifiInfo.mode = intValue("wifi_mode");
        wifiInfo.pwdVersion = intValue("wifi_passwd_version");
        return wifiInfo;
    }

    public ButtonFollowOptions getButtonFollowOptions() {
        ButtonFollowOptions buttonFollowOptions = new ButtonFollowOptions();
        buttonFollowOptions.click = intValue("button_follow_options-click");
        buttonFollowOptions.doubleClick = intValue("button_follow_options-double_click");
        buttonFollowOptions.tripleClick = intValue("button_follow_options-triple_click");
        buttonFollowOptions.longPress = intValue("button_follow_options-long_press");
        buttonFollowOptions.shutdownClick = intValue("button_follow_options-shutdown_click");
        buttonFollowOptions.shutdownDoubleClick = intValue("button_follow_options-shutdown_double_click");
        buttonFollowOptions.shutdownTripleClick = intValue("button_follow_options-shutdown_triple_click");
        buttonFollowOptions.shutdownLongPress = intValue("button_follow_options-shutdown_long_press");
        return buttonFollowOptions;
    }

    public WindowCropInfo getWindowCropInfo() {
        WindowCropInfo windowCropInfo = new WindowCropInfo();
        windowCropInfo.srcWidth = intValue("window_crop_src_width");
        windowCropInfo.srcHeight = intValue("window_crop_src_height");
        windowCropInfo.dstWidth = intValue("window_crop_dst_width");
        windowCropInfo.dstHeight = intValue("window_crop_dst_height");
        windowCropInfo.offsetX = intValue("window_crop_offset_x");
        windowCropInfo.offsetY = intValue("window_crop_offset_y");
        return windowCropInfo;
    }

    public DashCamInfo getDashCamInfo() {
        DashCamInfo dashCamInfo = new DashCamInfo();
        dashCamInfo.dashCamFileSpace = longValue("dash_cam_file_space");
        dashCamInfo.dashCamLoopSpace = longValue("dash_cam_loop_space");
        dashCamInfo.diskTotalSpace = longValue("disk_total_space");
        dashCamInfo.diskFreeSize = longValue("disk_free_size");
        return dashCamInfo;
    }
}
