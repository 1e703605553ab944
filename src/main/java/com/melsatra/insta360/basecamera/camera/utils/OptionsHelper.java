/*
 * Maps camera option key strings to values, so option state can be read or copied one key at a
 * time. One group of methods returns key lists: a fixed list written out in code, and three lists
 * read at run time through reflection from the static String fields of nested classes of
 * OneDriverInfo. The merge methods each take one key and switch on it. mergeOptions copies the
 * value of the matching Options getter into a HashMap under that same key. mergePhotoOptions and
 * mergeSingleSensorOptions copy one setting from a source object to a destination of the same
 * type. Every method is static and no state is kept between calls, so the key lists and the case
 * labels are linked only by matching strings.
 */
package com.melsatra.insta360.basecamera.camera.utils;

import com.melsatra.onecamera.MultiPhotoOptions;
import com.melsatra.onecamera.OneDriverInfo;
import com.melsatra.onecamera.Options;
import com.melsatra.onecamera.PhotoOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls share no state and can run in any order; every
 * merge call works only on the arguments it is given.
 */
public class OptionsHelper {

    /**
     * Returns the option keys that mergeOptions can serve, each written the same way as a case
     * label there, so looping over this list and calling mergeOptions per key fills a map with one
     * entry per key. A key with a dash, such as "battery_status-battery_level", names one part of
     * a grouped value and maps to its own getter. Keys must be spelled exactly as the case labels
     * read, including "ofigin_offset_v2" and "ofigin_offset_v3", or mergeOptions silently skips
     * them.
     */
    public static List<String> getAllOptions() {
        // Arrays.asList returns a fixed-size list backed by the array, so callers may read it or
        // set elements, but add or remove throws UnsupportedOperationException; a new list is
        // built on each call, so changes never carry over to the next caller.
        // "cloud_is_busy_status" is a case in mergeOptions but is not in this list, so a loop over
        // this list never asks for it.
        return Arrays.asList(
                "video_resolution-width",
                "video_resolution-height",
                "video_resolution-fps",
                "video_bitrate",
                "photo_size-width",
                "photo_size-height",
                "image_flicker",
                "origin_offset",
                "ofigin_offset_v2",
                "ofigin_offset_v3",
                "battery_status-power_type",
                "battery_status-battery_level",
                "battery_status-battery_scale",
                "battery_status-battery_type",
                "chargebox_connected_state",
                "chargebox_usb_connected_state",
                "chargingbox_battery_status-battery_type",
                "chargingbox_battery_status-power_type",
                "chargingbox_battery_status-battery_level",
                "chargingbox_battery_status-battery_scale",
                "local_time",
                "time_zone_seconds_from_gmt",
                "mute",
                "serial_number",
                "activate_time",
                "quick_capture_enable",
                "pressoptions-click",
                "pressoptions-doubleclick",
                "pressoptions-tripleclick",
                "pressoptions-longpress",
                "pressoptions-shutdown_click",
                "pressoptions-shutdown_double_click",
                "pressoptions-shutdown_triple_click",
                "pressoptions-shutdown_long_press",
                "pressoptions-shutdown_short_press",
                "storage_state-card_state",
                "storage_state-card_location",
                "storage_state-free_space",
                "storage_state-total_space",
                "media_offset",
                "media_offset_v2",
                "media_offset_v3",
                "firmwarerevision",
                "wifi_ssid",
                "camera_ota_pkg_version",
                "box_ota_pkg_version",
                "camera_device_version",
                "camera_ble_version",
                "box_version",
                "box_bt_version",
                "wifi_password",
                "wifi_channel",
                "wifi_state",
                "wifi_mode",
                "wifi_channel_country",
                "wifi_channel_list",
                "authorization_id",
                "second_stream_res",
                "photo_sub_mode",
                "video_sub_mode",
                "camera_type",
                "bt_remote_version",
                "bt_remote_type",
                "video_encode_type",
                "main_video_encode_type",
                "sensor0_serial_vr360",
                "sensor1_serial_vr360",
                "sensor_serial_vr180",
                "sensor_serials",
                "is_selfie",
                "camera_posture",
                "expect_output",
                "focus_sensor",
                "gyro_time_stamp",
                "sensor_type",
                "camera_language",
                "offset_states",
                "wifi_passwd_version",
                "uuid",
                "bt_wakeup_sw",
                "dark_eis_enable_global",
                "metering_enable_global",
                "button_follow_options-click",
                "button_follow_options-double_click",
                "button_follow_options-triple_click",
                "button_follow_options-long_press",
                "button_follow_options-shutdown_click",
                "button_follow_options-shutdown_double_click",
                "button_follow_options-shutdown_triple_click",
                "button_follow_options-shutdown_long_press",
                "camera_posture_when_capture_start",
                "chargebox_connected_state_when_capture_start",
                "window_crop_src_width",
                "window_crop_src_height",
                "window_crop_dst_width",
                "window_crop_dst_height",
                "window_crop_offset_x",
                "window_crop_offset_y",
                "assistive_grid_enable",
                "freeframe_grid_enable",
                "enableInternalSplicing",
                "offset_detected_type",
                "heat_shell_type",
                "quick_reader_moving_flag",
                "has_crash",
                "time_watermark_switch",
                "dash_cam_file_space",
                "dash_cam_loop_space",
                "disk_total_space",
                "disk_free_size",
                "ptz_pano_save_switch",
                "check_bias_corrected",
                "media_time"
        );
    }

    /**
     * Builds the key list at run time from the constants declared on OneDriverInfo.Options rather
     * than from a fixed list, so it follows whatever keys that class declares. The result is a new
     * ArrayList that the caller owns and may change. It can hold keys that mergeOptions has no
     * case for; those keys put nothing into the map.
     */
    public static List<String> getAllOptionsFromNative() {
        List<String> list = new ArrayList<>();
        // Raw Class type, so getDeclaredFields gives Field objects whose values are read as Object
        // and cast to String below.
        Class optionsClass = OneDriverInfo.Options.class;
        // getDeclaredFields returns the fields declared on this class only, including private ones
        // but not inherited ones, and the JDK does not promise any order, so callers should not
        // rely on the order of the returned list.
        Field[] fields = optionsClass.getDeclaredFields();
        for (Field field : fields) {
            // Keeps only fields whose declared type is exactly String. Fields of any other type,
            // such as int constants or nested objects, are skipped, so the list holds only string
            // keys.
            if (field.getType().equals(String.class)) {
                try {
                    // Passing null as the target reads the field as a static field. If the field
                    // holds null, a null entry is added to the list.
                    list.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged and left out, and the loop goes on, so
                    // one unreadable constant shortens the list rather than failing the whole
                    // call.
                    e.printStackTrace();
                }
            }
        }
        // Empty when the class declares no String fields; never null.
        return list;
    }

    /**
     * Same reflection walk as getAllOptionsFromNative, applied to
     * OneDriverInfo.PhotographyOptions: each readable String field adds its static value to a new
     * list, in the order getDeclaredFields gives. Unreadable fields are logged and skipped.
     */
    public static List<String> getAllPhotoOptions() {
        List<String> list = new ArrayList<>();
        // Changing this class changes which keys are returned. The list is not checked against the
        // case labels in mergePhotoOptions, so a key with no matching case is ignored there.
        Class optionsClass = OneDriverInfo.PhotographyOptions.class;
        Field[] fields = optionsClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().equals(String.class)) {
                try {
                    list.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Same reflection walk once more, this time over OneDriverInfo.MultiVideoOptions. It returns
     * the static String values of that class's declared fields in a new ArrayList, skipping any
     * field that cannot be read.
     */
    public static List<String> getAllSingleSensorOptions() {
        List<String> list = new ArrayList<>();
        // This reads MultiVideoOptions, while mergeSingleSensorOptions takes MultiPhotoOptions
        // objects; keys from here have an effect there only if they equal one of its four case
        // labels.
        Class optionsClass = OneDriverInfo.MultiVideoOptions.class;
        Field[] fields = optionsClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().equals(String.class)) {
                try {
                    list.add((String) field.get(null));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
    /**
     * Puts one entry into map: the value of the Options getter that matches key, stored under key
     * itself, with primitive results autoboxed by map.put. For example, key "video_resolution-fps"
     * stores options.getVideoFPS() under "video_resolution-fps". Calling it again with the same
     * key overwrites the earlier entry with the current value. An unknown key leaves the map
     * unchanged. The caller owns and supplies the map, so one map can gather many keys from
     * repeated calls.
     */
    public static void mergeOptions(HashMap<String, Object> map, Options options, String key) {
        // A switch on a String compares by hashCode and then equals, so matching is exact and
        // case-sensitive; a null key throws NullPointerException before any case is tested.
        switch (key) {
            case "video_resolution-width":
                map.put(key, options.getVideoWidth());
                break;
            case "video_resolution-height":
                map.put(key, options.getVideoHeight());
                break;
            case "video_resolution-fps":
                map.put(key, options.getVideoFPS());
                break;
            case "video_bitrate":
                map.put(key, options.getVideoBitrate());
                break;
            case "photo_size-width":
                map.put(key, options.getPhotoWidth());
                break;
            case "photo_size-height":
                map.put(key, options.getPhotoHeight());
                break;
            case "image_flicker":
                map.put(key, options.getImageFilcker());
                break;
            case "origin_offset":
                map.put(key, options.getOriginOffset());
                break;
            // The key is spelled "ofigin" in both the case label and getAllOptions, and the two
            // must stay identical for this getter to be reached.
            case "ofigin_offset_v2":
                map.put(key, options.getOriginOffsetv2());
                break;
            case "ofigin_offset_v3":
                map.put(key, options.getOriginOffsetv3());
                break;
            case "battery_status-power_type":
                map.put(key, options.getBatteryStatusPowerType());
                break;
            case "battery_status-battery_level":
                map.put(key, options.getBatteryStatusBatteryLevel());
                break;
            case "battery_status-battery_scale":
                map.put(key, options.getBatteryStatusBatteryScale());
                break;
            case "battery_status-battery_type":
                map.put(key, options.getBatteryStatusBatteryType());
                break;
            case "chargebox_connected_state":
                map.put(key, options.getChargeBoxConnectedState());
                break;
            case "chargebox_usb_connected_state":
                map.put(key, options.getChargeBoxUsbConnectedState());
                break;
            case "chargingbox_battery_status-battery_type":
                map.put(key, options.getChargeBoxBatteryStatusBatteryType());
                break;
            case "chargingbox_battery_status-power_type":
                map.put(key, options.getChargeBoxBatteryStatusPowerType());
                break;
            case "chargingbox_battery_status-battery_level":
                map.put(key, options.getChargeBoxBatteryStatusBatteryLevel());
                break;
            case "chargingbox_battery_status-battery_scale":
                map.put(key, options.getChargeBoxBatteryStatusBatteryScale());
                break;
            case "local_time":
                map.put(key, options.getLocalTime());
                break;
            case "time_zone_seconds_from_gmt":
                map.put(key, options.getTimezoneSecodeFromGMT());
                break;
            case "mute":
                map.put(key, options.getMute());
                break;
            case "serial_number":
                map.put(key, options.getSN());
                break;
            case "activate_time":
                map.put(key, options.getActiveTime());
                break;
            case "quick_capture_enable":
                map.put(key, options.getQuickCaptureEnable());
                break;
            case "pressoptions-click":
                map.put(key, options.getClickint());
                break;
            case "pressoptions-doubleclick":
                map.put(key, options.getDoubelClickint());
                break;
            case "pressoptions-tripleclick":
                map.put(key, options.getTripleClickint());
                break;
            case "pressoptions-longpress":
                map.put(key, options.getLongPressint());
                break;
            case "pressoptions-shutdown_click":
                map.put(key, options.getShutdownClickint());
                break;
            case "pressoptions-shutdown_double_click":
                map.put(key, options.getShutdownDoubleClick());
                break;
            case "pressoptions-shutdown_triple_click":
                map.put(key, options.getShutdownTripClick());
                break;
            case "pressoptions-shutdown_long_press":
                map.put(key, options.getShutdownLongPress());
                break;
            case "pressoptions-shutdown_short_press":
                map.put(key, options.getShutdownShortPressint());
                break;
            case "storage_state-card_state":
                map.put(key, options.getStorageCardState());
                break;
            case "storage_state-card_location":
                map.put(key, options.getStorageCardLocation());
                break;
            case "storage_state-free_space":
                map.put(key, options.getStorageFreeSpace());
                break;
            case "storage_state-total_space":
                map.put(key, options.getStorageTotalSpace());
                break;
            case "media_offset":
                map.put(key, options.getMediaOffset());
                break;
            case "media_offset_v2":
                map.put(key, options.getMediaOffsetv2());
                break;
            case "media_offset_v3":
                map.put(key, options.getMediaOffsetv3());
                break;
            case "firmwarerevision":
                map.put(key, options.getFWVersion());
                break;
            case "wifi_ssid":
                // Several Wi-Fi keys read from the object returned by getWifiInfo(), each call
                // fetching it again; these cases rely on getWifiInfo() returning a non-null
                // object, since its result is used directly.
                map.put(key, options.getWifiInfo().getSsid());
                break;
            case "camera_ota_pkg_version":
                map.put(key, options.getCameraOtaPkgVersion());
                break;
            case "box_ota_pkg_version":
                map.put(key, options.getChargeBoxOtaPkgVersion());
                break;
            case "camera_device_version":
                map.put(key, options.getCameraDeviceVersion());
                break;
            case "camera_ble_version":
                map.put(key, options.getCameraBleVersion());
                break;
            case "box_version":
                map.put(key, options.getChargeBoxVersion());
                break;
            case "box_bt_version":
                map.put(key, options.getChargeBoxBleVersion());
                break;
            case "wifi_password":
                // The stored value is whatever getPwd() returns, put into the map as is; anything
                // that later reads or logs the map will see it.
                map.put(key, options.getWifiInfo().getPwd());
                break;
            case "wifi_channel":
                map.put(key, options.getWifiInfo().getChannel());
                break;
            case "wifi_state":
                map.put(key, options.getWifiInfo().getState());
                break;
            case "wifi_mode":
                map.put(key, options.getWifiInfo().getMode());
                break;
            case "wifi_channel_country":
                map.put(key, options.getWifiChannelCounty());
                break;
            case "wifi_channel_list":
                map.put(key, options.getWifiChannelList());
                break;
            case "authorization_id":
                map.put(key, options.getAuthorizationID());
                break;
            case "second_stream_res":
                map.put(key, options.getSecodStreamRes());
                break;
            case "photo_sub_mode":
                map.put(key, options.getSubPhotoMode());
                break;
            case "video_sub_mode":
                map.put(key, options.getSubVideoMode());
                break;
            case "camera_type":
                map.put(key, options.getCameraType());
                break;
            case "bt_remote_version":
                map.put(key, options.getRemoteVersion());
                break;
            case "bt_remote_type":
                map.put(key, options.getRemoteType());
                break;
            case "video_encode_type":
                map.put(key, options.getVideoEncodeType());
                break;
            case "main_video_encode_type":
                map.put(key, options.getMainVideoEncodeType());
                break;
            case "sensor0_serial_vr360":
                map.put(key, options.getSensor0Serial());
                break;
            case "sensor1_serial_vr360":
                map.put(key, options.getSensor1Serial());
                break;
            case "sensor_serial_vr180":
                map.put(key, options.getWideLensSerial());
                break;
            case "sensor_serials":
                map.put(key, options.getSensorSerials());
                break;
            case "is_selfie":
                // Uses the boolean-style accessor isSelfie(), so the map gets a Boolean when that
                // method returns a primitive boolean.
                map.put(key, options.isSelfie());
                break;
            case "camera_posture":
                map.put(key, options.getCameraPosture());
                break;
            case "expect_output":
                map.put(key, options.getExpectOutputType());
                break;
            case "focus_sensor":
                map.put(key, options.getFocusSensor());
                break;
            case "gyro_time_stamp":
                map.put(key, options.getGyroTimestap());
                break;
            case "sensor_type":
                map.put(key, options.getSensorType());
                break;
            case "camera_language":
                map.put(key, options.getCameraLanguage());
                break;
            case "offset_states":
                map.put(key, options.getOffsetState());
                break;
            case "wifi_passwd_version":
                map.put(key, options.getWifiInfo().getPwdVersion());
                break;
            case "uuid":
                map.put(key, options.getUUID());
                break;
            case "bt_wakeup_sw":
                map.put(key, options.getBtWakeUpSwState());
                break;
            case "dark_eis_enable_global":
                map.put(key, options.getDarkEisEnableGlobal());
                break;
            case "metering_enable_global":
                map.put(key, options.getMeteringEnableGlobal());
                break;
            case "button_follow_options-click":
                // The eight button_follow_options keys each call getButtonFollowOptions() and read
                // one field from the result, so that result must be non-null for any of them.
                map.put(key, options.getButtonFollowOptions().getClick());
                break;
            case "button_follow_options-double_click":
                map.put(key, options.getButtonFollowOptions().getDoubleClick());
                break;
            case "button_follow_options-triple_click":
                map.put(key, options.getButtonFollowOptions().getTripleClick());
                break;
            case "button_follow_options-long_press":
                map.put(key, options.getButtonFollowOptions().getLongPress());
                break;
            case "button_follow_options-shutdown_click":
                map.put(key, options.getButtonFollowOptions().getShutdownClick());
                break;
            case "button_follow_options-shutdown_double_click":
                map.put(key, options.getButtonFollowOptions().getShutdownDoubleClick());
                break;
            case "button_follow_options-shutdown_triple_click":
                map.put(key, options.getButtonFollowOptions().getShutdownTripleClick());
                break;
            case "button_follow_options-shutdown_long_press":
                map.put(key, options.getButtonFollowOptions().getShutdownLongPress());
                break;
            case "camera_posture_when_capture_start":
                map.put(key, options.getCameraPostureWhenCaptureStart());
                break;
            case "chargebox_connected_state_when_capture_start":
                map.put(key, options.getChargeBoxConnectedStateWhenCaptureStart());
                break;
            case "window_crop_src_width":
                // The six window crop keys each read one field from getWindowCropInfo(); source
                // size, destination size and offsets are stored as separate entries rather than as
                // one object.
                map.put(key, options.getWindowCropInfo().getSrcWidth());
                break;
            case "window_crop_src_height":
                map.put(key, options.getWindowCropInfo().getSrcHeight());
                break;
            case "window_crop_dst_width":
                map.put(key, options.getWindowCropInfo().getDstWidth());
                break;
            case "window_crop_dst_height":
                map.put(key, options.getWindowCropInfo().getDstHeight());
                break;
            case "window_crop_offset_x":
                map.put(key, options.getWindowCropInfo().getOffsetX());
                break;
            case "window_crop_offset_y":
                map.put(key, options.getWindowCropInfo().getOffsetY());
                break;
            case "assistive_grid_enable":
                map.put(key, options.getAssistiveGridEnable());
                break;
            case "freeframe_grid_enable":
                map.put(key, options.getFreeFrameGridEnable());
                break;
            case "enableInternalSplicing":
                map.put(key, options.getInternalSplicingEnable());
                break;
            case "offset_detected_type":
                map.put(key, options.getOffsetDetectedType());
                break;
            case "heat_shell_type":
                map.put(key, options.getHeatShellType());
                break;
            case "quick_reader_moving_flag":
                map.put(key, options.getQuickReaderMovingFlag());
                break;
            case "has_crash":
                map.put(key, options.getHasCrash());
                break;
            case "time_watermark_switch":
                map.put(key, options.getTimeWatermarkSwitch());
                break;
            case "dash_cam_file_space":
                // The four dash cam and disk keys all read from getDashCamInfo(), so they need
                // that object to be non-null, just like the other grouped getters.
                map.put(key, options.getDashCamInfo().getDashCamFileSpace());
                break;
            case "dash_cam_loop_space":
                map.put(key, options.getDashCamInfo().getDashCamLoopSpace());
                break;
            case "disk_total_space":
                map.put(key, options.getDashCamInfo().getDiskTotalSpace());
                break;
            case "disk_free_size":
                map.put(key, options.getDashCamInfo().getDiskFreeSize());
                break;
            case "ptz_pano_save_switch":
                map.put(key, options.getPanoSaveSwitch());
                break;
            case "check_bias_corrected":
                // The only case whose getter uses a check prefix rather than get; the key
                // "check_bias_corrected" stores its result like any other getter.
                map.put(key, options.checkGyroBiasCorrected());
                break;
            case "media_time":
                map.put(key, options.getMediaTime());
                break;
            // Not listed in getAllOptions, so it is reached only when a caller passes this key
            // directly.
            case "cloud_is_busy_status":
                map.put(key, options.getCloudIsBusyStatus());
            // Unmatched keys land here and do nothing, so the map never gets an entry for a key
            // this switch does not know.
            default:
                break;

        }

    }

    /**
     * Copies the one setting that key names from src to dst by calling the matching src getter and
     * dst setter, leaving every other field of dst as it was. For example, key "hue" runs
     * dst.setHue(src.getHue()). Keys with no case do nothing, and a null key throws
     * NullPointerException from the String switch. Repeated calls over a list of keys build up dst
     * step by step from src.
     */
    public static void mergePhotoOptions(PhotoOptions dst, PhotoOptions src, String key) {
        // Several keys differ from the accessor names they drive: "limit_time" copies ResRecLimit,
        // "record_resolution" copies VideoResolution, "double_zoom" copies UnDamageZoomEnable,
        // "ptz_fov_factor" copies RenderVlpZoom and "log_mode_enable" copies GammaMode. Searching
        // by accessor name alone will miss these keys.
        switch (key) {
            case "limit_time":
                dst.setResRecLimit(src.getResRecLimit());
                break;
            case "white_balance":
                dst.setWhiteBalance(src.getWhiteBalance());
                break;
            case "sharpness":
                dst.setSharpness(src.getSharpness());
                break;
            case "contrast":
                dst.setContrast(src.getContrast());
                break;
            case "saturation":
                dst.setSaturation(src.getSaturation());
                break;
            case "hue":
                dst.setHue(src.getHue());
                break;
            case "record_resolution":
                dst.setVideoResolution(src.getVideoResolution());
                break;
            case "face_optimize_mode":
                dst.setFaceOptimizeMode(src.getFaceOptimizeMode());
                break;
            case "max_rec_time":
                dst.setMaxRecTime(src.getMaxRecTime());
                break;
            case "flicker":
                dst.setFlicker(src.getFlicker());
                break;
            case "video_exposure_options-program":
                // One key copies three values at once: program, ISO and shutter go to dst through
                // a single setter call, so the three stay consistent and no separate ISO or
                // shutter key is needed.
                dst.setVideoExposureOption(src.getVideoExposureOptionProgram(), src.getVideoExposureOptionISO(), src.getVideoExposureOptionShutter());
                break;
            case "still_exposure_options-program": {
                // Same grouping as the video exposure case above, but for still capture: program,
                // ISO and shutter are copied together under the "-program" key. The braces around
                // this and the later cases only limit scope and do not change control flow.
                dst.setStillExposureOption(src.getStillExposureOptionProgram(), src.getStillExposureOptionISO(), src.getStillExposureOptionShutter());
                break;
            }
            case "photo_size_id": {
                dst.setPhotoSize(src.getPhotoSize());
                break;
            }
            case "white_balance_value": {
                dst.setWhiteBalanceValue(src.getWhiteBalanceValue());
                break;
            }
            case "photo_hdr_type": {
                dst.setPhotoHdrType(src.getPhotoHdrType());
                break;
            }
            case "exposure_bias": {
                dst.setExposureBias(src.getExposureBias());
                break;
            }
            case "metering_enable": {
                dst.setMeteringEnable(src.getMeteringEnable());
                break;
            }
            case "dark_eis_enable": {
                dst.setDarkEisEnable(src.getDarkEisEnable());
                break;
            }
            case "photo_self_timer": {
                dst.setPhotoSelfTimer(src.getPhotoSelfTimer());
                break;
            }
            case "fov_type": {
                dst.setFovType(src.getFovType());
                break;
            }
            case "starlapse_export_type": {
                dst.setStarLapseExportType(src.getStarLapseExportType());
                break;
            }
            case "flowstate_enable": {
                dst.setFlowStateEnable(src.getFlowStateEnable());
                break;
            }
            case "flowstate_video_enable": {
                dst.setFlowStateVideoEnable(src.getFlowStateVideoEnable());
                break;
            }
            case "pure_video_enhance_type": {
                dst.setPureVideoEnhanceType(src.getPureVideoEnhanceType());
                break;
            }
            case "remaining_time": {
                dst.setRemainingTime(src.getRemainingTime());
                break;
            }
            case "flowstate_level": {
                dst.setFlowStateLevel(src.getFlowStateLevel());
                break;
            }
            case "color_recovery_switch": {
                dst.setColorRecoverySwitch(src.getColorRecoverySwitch());
                break;
            }
            case "hdr_switch_status": {
                dst.setHdrSwitchStatus(src.getHdrSwitchStatus());
                break;
            }
            case "video_iso_top_limit": {
                dst.setVideoISOTopLimit(src.getVideoISOTopLimit());
                break;
            }
            case "cache_capture_enable": {
                dst.setCacheCaptureEnable(src.getCacheCaptureEnable());
                break;
            }
            case "accelerate_frequency": {
                dst.setAccelerateFrequency(src.getAccelerateFrequency());
                break;
            }
            case "manual_meter_weights": {
                dst.setAEManualMeterWeight(src.getAEManualMeterWeight());
                break;
            }
            case "meter_mode": {
                dst.setAEMeterMode(src.getAEMeterMode());
                break;
            }
            case "burst_capture_num": {
                dst.setBurstCaptureNum(src.getBurstCaptureNum());
                break;
            }
            case "cache_capture_num": {
                dst.setCacheCaptureNum(src.getCacheCaptureNum());
                break;
            }
            case "burst_capture_time": {
                dst.setBurstCaptureTime(src.getBurstCaptureTime());
                break;
            }
            case "aeb_capture_num": {
                dst.setAEBCaptureNum(src.getAEBCaptureNum());
                break;
            }
            case "brightness": {
                dst.setBrightness(src.getBrightness());
                break;
            }
            case "preview_sport_mode_enable": {
                dst.setPreviewSportModeModeEnable(src.getPreviewSportModeModeEnable());
                break;
            }
            case "flow_state_level_by_cv5": {
                dst.setFlowStateLevelByCv5(src.getFlowStateLevelByCv5());
                break;
            }
            case "render_vlp_action": {
                dst.setRenderVlpAction(src.getRenderVlpAction());
                break;
            }
            case "raw_capture_type": {
                dst.setRawCaptureType(src.getRawCaptureType());
                break;
            }
            case "flowstate_horizon_enable": {
                dst.setFlowstateHorizonEnable(src.getFlowstateHorizonEnable());
                break;
            }
            case "preview_sport_level": {
                dst.setPreviewSportLevel(src.getPreviewSportLevel());
                break;
            }
            case "record_duration": {
                dst.setRecordDuration(src.getRecordDuration());
                break;
            }
            case "channel": {
                dst.setChannel(src.getChannel());
                break;
            }
            case "pano_exposure_mode": {
                dst.setPanoExposureMode(src.getPanoExposureMode());
                break;
            }
            // The only case that calls two setters: both the selected and the fixed field-of-view
            // values are copied under one key, so dst never gets one without the other.
            case "render_vlp_fov": {
                dst.setRenderVlpSelectFov(src.getRenderVlpSelectFov());
                dst.setRenderVlpFixedFov(src.getRenderVlpFixedFov());
                break;
            }
            case "render_vlp_euler": {
                dst.setRenderVlpEuler(src.getRenderVlpEuler());
                break;
            }
            case "render_vlp_res": {
                dst.setRenderVlpRes(src.getRenderVlpRes());
                break;
            }
            case "photo_resolution": {
                dst.setPhotoResolution(src.getPhotoResolution());
                break;
            }
            case "zoom_scale": {
                dst.setZoomScale(src.getZoomScale());
                break;
            }
            case "i_log_switch": {
                dst.setILogSwitchStatus(src.getILogSwitchStatus());
                break;
            }
            case "render_distortion_correction": {
                dst.setRenderDistortionCorrection(src.getRenderDistortionCorrection());
                break;
            }
            case "preview_mctf_enable": {
                dst.setPreviewMctfEnable(src.getPreviewMctfEnable());
                break;
            }
            // The key "double_zoom" copies UnDamageZoomEnable, so the key name and the accessor
            // name do not match.
            case "double_zoom": {
                dst.setUnDamageZoomEnable(src.getUnDamageZoomEnable());
                break;
            }
            // The key "ptz_fov_factor" copies the RenderVlpZoom value.
            case "ptz_fov_factor": {
                dst.setRenderVlpZoom(src.getRenderVlpZoom());
                break;
            }
            // The key "video_bitrate" also appears in mergeOptions, but there it reads Options
            // into a map, while here it copies between two PhotoOptions objects.
            case "video_bitrate": {
                dst.setVideoBitrate(src.getVideoBitrate());
                break;
            }
            case "video_selfie_mode": {
                dst.setVideoSelfieMode(src.getVideoSelfieMode());
                break;
            }
            // The key "log_mode_enable" copies the GammaMode value, not a field named after
            // logging.
            case "log_mode_enable": {
                dst.setGammaMode(src.getGammaMode());
                break;
            }
            case "focal_length_value": {
                dst.setFocalLengthValue(src.getFocalLengthValue());
                break;
            }
        }
    }

    /**
     * Copies one of four settings from src to dst by key, using the same getter-then-setter
     * pattern as mergePhotoOptions. Any other key, including keys from getAllSingleSensorOptions
     * that match none of these labels, leaves dst unchanged.
     */
    public static void mergeSingleSensorOptions(MultiPhotoOptions dst, MultiPhotoOptions src, String key) {
        switch (key) {
            case "resolution":
                dst.setResolution(src.getResolution());
                break;
            case "vision_type":
                dst.setVisionType(src.getVisionType());
                break;
            case "dimension_type":
                dst.setDimensionType(src.getDimensionType());
                break;
            case "photography_flowstate":
                // Unlike the other cases, the flow state value is applied through enableFlowState
                // rather than a set method, taking whatever getFlowState() returns from src.
                dst.enableFlowState(src.getFlowState());
                break;
        }
    }
}
