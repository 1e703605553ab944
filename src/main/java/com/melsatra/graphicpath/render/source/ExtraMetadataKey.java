/*
 * Declares a flat set of named string constants, most of them lowercase snake_case text, with no
 * methods and no mutable state. Every value is a compile-time constant literal, so code that names
 * one of these fields gets the text copied in when that code is compiled. Changing a value here
 * only reaches other classes once they are recompiled. Two constants match each other only if
 * their text is identical, character for character.
 */
package com.melsatra.graphicpath.render.source;

/**
 * The class holds only static fields, so callers read them through the class name. Creating an
 * instance gives access to nothing beyond those same static values.
 */
public class ExtraMetadataKey {

    /**
     * Related offset keys differ only by suffix: "original_offset" and "original_offset_3d" are
     * separate strings. A lookup under one never returns a value stored under the other.
     */
    public static final String kOriginalOffset = "original_offset";
    public static final String kOriginalOffset3d = "original_offset_3d";
    public static final String kOffset = "offset";
    /**
     * The versioned keys "offset_v6", "offset_v3" and "offset_v2" are three distinct strings. None
     * of them equals the plain "offset" key declared just above.
     */
    public static final String kOffsetV6 = "offset_v6";
    public static final String kOffsetV3 = "offset_v3";
    public static final String kOffsetV2 = "offset_v2";
    /**
     * Each original_offset version key pairs with the offset key of the same suffix only by
     * naming. For example, "original_offset_v6" and "offset_v6" share no characters that would let
     * one be found under the other.
     */
    public static final String kOriginalOffsetV6 = "original_offset_v6"; // 原始的offset v6
    public static final String kOriginalOffsetV3 = "original_offset_v3"; // 原始的offset v3
    public static final String kOriginalOffsetV2 = "original_offset_v2"; // 原始的offset v2
    /**
     * The value keeps an uppercase A ("blend_Angle"), and string comparison is case sensitive. So
     * "blend_angle" would be a different key.
     */
    public static final String kBlendAngle = "blend_Angle"; // 单镜起拼图角度
    public static final String kOffsetConvertStates = "offset_convert_states"; // 表示镜头的位置规则
    public static final String kWindowCropInfo = "window_crop_info";
    public static final String kBatteryType = "battery_type";
    public static final String kOrientation = "orientation";
    public static final String kStreamType = "stream_type";
    public static final String kImageStitchType = "image_stitch_type";
    public static final String kIp = "ip";
    /**
     * From here several constant names and their stored text diverge. For example, kCameraPosture
     * holds "cam_posture", so any external producer must use the stored text, not the field name.
     */
    public static final String kDirectionLockType = "direction_lock_type";  //方向锁
    public static final String kExportTime = "export_time";                 //导出时间
    public static final String kCreationTime = "creation_time";
    public static final String kCameraPosture = "cam_posture";              //相机手持状态
    public static final String kWaterMarkType = "water_mark_type";
    public static final String kLogoType = "logo_type";
    public static final String kFirstFrameTimestamp = "first_frame_timestamp";
    public static final String kExpectedPanoRatio = "expected_pano_ratio"; // 输出文件的宽高比
    public static final String kFolderInfoIdentify = "folder_info_identify"; // 文件夹信息
    public static final String kFolderInfoIndex = "folder_info_index";
    public static final String kFolderInfoMaxNum = "folder_info_max_num";
    public static final String kFolderType = "folder_type";
    public static final String kFileTotalTimeMs = "file_total_time_ms";
    public static final String kFileDurationTailorTime = "file_duration_tailor_time"; // 文件裁剪总时长
    public static final String kEuler = "euler";
    /**
     * The stored text puts the words in the opposite order from the field name: "euler_enable",
     * not "enable_euler".
     */
    public static final String kEnableEuler = "euler_enable";
    public static final String kAudioTrackInfo = "audio_track_info"; //audio pair info
    public static final String kCloudVideoInfo = "cloud_video_info"; //cloud video info
    /**
     * kThumbnailGyro and kThumbnailGyroInfo hold different strings ("thumbnail_gyro" and
     * "thumbnail_gyro_info"), even though their trailing comments are identical.
     */
    public static final String kThumbnailGyro = "thumbnail_gyro"; // 缩略图Gyro信息
    public static final String kThumbnailGyroInfo = "thumbnail_gyro_info"; // 缩略图Gyro信息
    public static final String kCameraType = "camera_type"; // 拍摄相机型号
    public static final String kRawCaptureType = "raw_capture_type"; // 拍摄raw类型
    public static final String kFileDimension = "file_dimension"; // 文件参数的宽高信息
    public static final String kResolutionType = "resolution_type";
    public static final String kAISwitchState = "ai_switch_state";
    public static final String kIsFlowstateOnline = "is_flowstate_online";
    /**
     * The field name says device type, but the stored text is just "gyro_type".
     */
    public static final String kGyroDeviceType = "gyro_type";
    public static final String kUavCameraMode = "uav_camera_mode";
    public static final String kGyroDelayTime = "gyro_delay_time";
    public static final String kGyroFilterType = "gyro_filter_type";
    public static final String kGyroCalibrateMode = "gyro_calibrate_mode";
    public static final String kIsRawGyro = "is_raw_gyro";
    public static final String kGammaMode = "gamma_mode";
    public static final String kFilter = "filter";
    public static final String kLutFilter = "lut_filter";
    public static final String kAdjustFilters = "adjust_filters";
    /**
     * The stored text is the short form "befilter", which shares no prefix with the field name.
     */
    public static final String kBeautifyFilter = "befilter";
    /**
     * This key and the camelCase keys below it ("bInsideEditorExport", "expectOutputType",
     * "bPausedRecord", "focusSensor") break from the snake_case form. They must be written exactly
     * as shown, including their spelling, to match.
     */
    public static final String kBHighLightEdited = "bHighLightEidted";
    public static final String kBInsideEditorExport = "bInsideEditorExport";
    public static final String kFileType = "file_type";
    /**
     * The field names carry a Ms unit, but the stored texts are only "trim_start" and "trim_end".
     * Nothing in this class fixes the unit of the values kept under them.
     */
    public static final String kTrimStartTimeMs = "trim_start";
    public static final String kTrimEndTimeMs = "trim_end";
    public static final String kReprocessingType = "reprocessing_type";
    public static final String kEditVersion = "edit_version";
    public static final String kFileExpectBitrate = "file_expect_bitrate";
    public static final String kFileExpectFps = "file_expect_fps";
    public static final String kSerialNumber = "serial_number"; // 相机的序列号信息
    public static final String kFwVersion = "fw_version";
    public static final String kTimeScale = "time_scale"; // 视频timescale
    public static final String kTotalFrames = "total_frames"; // 总帧数
    public static final String kTotalTime = "total_time";
    public static final String kAudioMode = "audio_mode";
    public static final String kHdrProcessType = "hdr_process_type";
    public static final String kHdrState = "hdr_state";
    public static final String kHdrIdentifier = "hdr_identifier";
    public static final String kMCTFProcessType = "mctf_process_type";
    public static final String kCodecType = "codec_type";
    public static final String kFileCategory = "file_category"; // 文件类型
    public static final String kThunmbnailStitchType = "thumbnail_stitch_type";
    public static final String kSweepTime = "sweep_time";
    public static final String kThumbnailType = "thumbnail_type";
    public static final String kIsDewarp = "is_dewarp";
    public static final String kCoolingShellAlgoState = "cooling_shell_algo_state";
    public static final String kCoolingShellSelectedState = "cooling_shell_selected_state";
    public static final String kFileSceneInfoIdentity = "file_scene_info_identity";
    public static final String kFileSceneInfoType = "file_scene_info_type";
    public static final String kFileSceneInfoCaptureTimeStamp = "file_scene_info_capture_time_stamp";
    public static final String kSceneType = "scene_type";
    public static final String kFileSubMediaType = "sub_media_type";
    public static final String kCaptureFovType = "capture_fov_type";
    public static final String kCaptureRecommendStitchType = "capture_recommend_stitch_type";
    public static final String kCaptureDimension = "capture_dimension";
    public static final String kCaptureOffsetVersion = "capture_offset_version";
    public static final String kGps = "gps";
    public static final String kGpsSources = "gps_sources";
    public static final String kGuardDetectedType = "guard_detected_type";
    /**
     * Stored in camelCase as "expectOutputType", unlike the surrounding snake_case keys.
     */
    public static final String kExpectOutputType = "expectOutputType";
    public static final String kAudioTrackNum = "audio_track_num";
    public static final String kBPausedRecord = "bPausedRecord";
    public static final String kBContinueRecord = "bContinueRecord";
    public static final String kIsPreRecord = "is_pre_record";
    /**
     * "remove_purple_fringing" and "rm_purple" are two separate keys. Reading one does not see
     * data written under the other.
     */
    public static final String kRemovePurpleFringing = "remove_purple_fringing";
    public static final String kRemovePurple = "rm_purple";  // 去紫边
    public static final String kImageTranslate = "image_translate";  // 是否开启了图像平移
    public static final String kEvoStatusMode = "evo_status_mode"; // EVO绑定的Status模式
    public static final String kEvoStatusId = "evo_status_id"; // EVO绑定的StatusId
    public static final String kFileSplitType = "file_split_type"; // 分割录制类型
    public static final String kPureShotProcessType = "pureshot_process_type"; // pureshot处理模式
    public static final String kTakeoverInfo = "takeover_info";
    public static final String kFileGroupInfoIdentify = "file_group_info_identify"; // 文件编组信息
    public static final String kFileGroupInfoIndex = "file_group_info_index";
    public static final String kBFavorite = "bFavorite";
    /**
     * The stored text is "timelaps_storage_type", while the next key spells "timelapse_interval".
     * Both must be kept exactly as written.
     */
    public static final String kTimelapseStorageType = "timelaps_storage_type"; // 延时录制文件存储类型
    public static final String kTimelapseInterval = "timelapse_interval"; // 录制间隔
    /**
     * This is the only value here that starts with a capital letter, "Is_Cutting_Thumbnail". A
     * lowercase lookup would not match it.
     */
    public static final String kIsCuttingThumbnail = "Is_Cutting_Thumbnail";
    public static final String kTriggerSource = "trigger_source";
    public static final String kDewarpType = "dewarp_type";
    public static final String kCaptureDistance = "capture_distance";
    public static final String kCaptureFov = "capture_fov";
    public static final String kCloudVideoType = "cloud_video_type";
    /**
     * "timelapse_interval_ms" and "timelapse_interval" are distinct keys. Only the _ms one is
     * marked in milliseconds by its existing comment.
     */
    public static final String kTimelapseIntervalMs = "timelapse_interval_ms"; // 间隔毫秒
    /**
     * The stored text is spelled "media_data_rotate_angel", matching the field name. A key spelled
     * "angle" would not match it.
     */
    public static final String kMediaDataRotateAngel = "media_data_rotate_angel";
    public static final String kFileSize = "file_size"; // 素材文件大小信息
    public static final String kFirstGpsTimestamp = "first_gps_timestamp";
    public static final String kFocusSensor = "focusSensor";
    /**
     * "file_rotate", "photo_rot" and "media_data_rotate_angel" are three separate rotation-related
     * keys. No one of them stands in for another.
     */
    public static final String kFileRotate = "file_rotate";
    public static final String kPhotoRot = "photo_rot";
    public static final String kIsSelfie = "is_selfie";
    /**
     * This is the last constant in the class. Adding a key means adding another public static
     * final String with a value that no existing constant already uses.
     */
    public static final String kPresetType = "preset_type";
}
