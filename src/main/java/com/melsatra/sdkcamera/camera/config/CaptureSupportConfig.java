/*
 * Answers, per camera, which capture modes and capture-setting options are supported, what each
 * setting's default is, and how preview, live streaming and asset conversion are set up.
 * Subclasses override the hooks to fit a camera, and the class is used only through them. When
 * supportGetParamsFromJson returns true, the constructor builds a CameraParamsParser, and most
 * getSupport*List methods hand off to it. Without that parser they return empty lists, or a fixed
 * list for live bitrate. Each getDefault* method takes the first supported entry and uses a fixed
 * value when the list is empty. getSupportShutterList also reads live camera state and the AAA
 * rule type to filter shutter options.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParser;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.BurstCapture;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.DarkEisType;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ILogStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;

/**
 * 策略接口声明类，不同配置的策略有差异化的实现
 */
public abstract class CaptureSupportConfig {

    /**
     * The camera every query reads from. It is set once in the constructor and never reassigned
     * here.
     */
    final BaseCamera baseCamera;
    /**
     * Null unless supportGetParamsFromJson returned true at construction. Every method that
     * delegates to it checks for null first and falls back to a local default.
     */
    public CameraParamsParser cameraParamsParser;

    /**
     * supportGetParamsFromJson and supportNewCaptureControlFlow are overridable and are called
     * here, before any subclass field initializers run. Overrides must therefore not rely on
     * subclass instance fields, or they will see default values.
     */
    public CaptureSupportConfig(BaseCamera baseCamera) {
        this.baseCamera = baseCamera;
        if (supportGetParamsFromJson()) {
            cameraParamsParser = new CameraParamsParser(baseCamera, supportNewCaptureControlFlow());
        }
    }

    /**
     * Stabilization is on in every mode except super photo. The mode itself is not checked.
     */
    public boolean isStabilizeEnabled(boolean isCurSuperPhoto) {
        return !isCurSuperPhoto;
    }

    public boolean isRotateEnabled() {
        return false;
    }

    public boolean isRotateScreenRatioEnabled(CaptureMode curCaptureMode) {
        return false;
    }

    public boolean isFishEyeEdgePaddingOn() {
        return true;
    }

    public boolean supportDynamicAlpha() {
        return false;
    }

    public boolean supportBlendUsingFisheyeMask() {
        return false;
    }

    /**
     * Gestures need a camera that is not in single-sensor mode, and any mode other than
     * BULLETTIME. This is not the exact complement of useFullscreenPlayerScreenRatio, which asks
     * for dual-sensor mode instead.
     */
    public boolean isGestureEnable(CaptureMode curCaptureMode) {
        return !baseCamera.isCameraSingleSensorMode() && curCaptureMode != CaptureMode.BULLETTIME;
    }

    public boolean useFullscreenPlayerScreenRatio(CaptureMode curCaptureMode) {
        return baseCamera.isCameraDualSensorMode() && curCaptureMode != CaptureMode.BULLETTIME;
    }

    public boolean isDualStream(StreamResolution curPrevResolution) {
        return false;
    }

    /**
     * All arguments are ignored here. The main stream is the camera's current first-stream
     * resolution, or 1280x960 at 30 fps when that is null. The second stream is always fixed at
     * 424x240 at 15 fps.
     */
    public PreviewParams getPreviewParams(CaptureMode curCaptureMode, boolean isCurSuperPhoto, boolean useDualFisheye, boolean useGOLog) {
        StreamResolution defaultFirstStreamResolution = StreamResolution.STREAM_1280_960_30FPS;
        StreamResolution secondStreamResolution = StreamResolution.STREAM_424_240_15FPS;
        StreamResolution curFirstStreamResolution = baseCamera.getCurFirstStreamResolution();
        // 当前主码流分辨率为空时使用默认值
        return new PreviewParams((StreamResolution) ObjectDefaults.orDefault(curFirstStreamResolution, defaultFirstStreamResolution),
                secondStreamResolution, 0);
    }

    /**
     * Maps the capture mode to a live type. Any mode other than LIVE and LIVE_ANIMATION counts as
     * OTHER_RECORDING.
     */
    public LiveStream.LiveType getLiveType(CaptureMode curCaptureMode) {
        switch (curCaptureMode) {
            case LIVE -> {
                return LiveStream.LiveType.PANO_STITCH;
            }
            case LIVE_ANIMATION -> {
                // Decided by the runtime class of this object, so any subclass of
                // PlaneLiveCaptureSupportConfig also gets PLANE.
                return this instanceof PlaneLiveCaptureSupportConfig
                        ? LiveStream.LiveType.PLANE
                        : LiveStream.LiveType.PANO_CAPTURE;
            }
            default -> {
                return LiveStream.LiveType.OTHER_RECORDING;
            }
        }
    }

    /**
     * Each camera configuration must supply this. It is the only abstract hook here besides
     * getAAARuleType.
     */
    public abstract int getRenderModelType(CaptureMode mode, boolean isCurSuperPhoto);

    /**
     * Base preview codes shared by the four methods below. A subclass overrides them per camera;
     * mode and isCurSuperPhoto are unused at this level.
     */
    public int getPreviewFileType(CaptureMode mode, boolean isCurSuperPhoto) {
        return 0;
    }

    public int getPreviewStitchType(CaptureMode mode, boolean isCurSuperPhoto) {
        return 0;
    }

    public int getPreviewStabType(CaptureMode mode, boolean isCurSuperPhoto) {
        return 0;
    }

    public int getPreviewFitMode(CaptureMode mode, boolean isCurSuperPhoto) {
        return 3;
    }

    public int getPreviewGyroType(CaptureMode mode, boolean isCurSuperPhoto) {
        return -1;
    }

    // 根据录制分辨率确定直播流尺寸
    public LiveStream.LiveStreamParams getLiveParams(CaptureMode curCaptureMode, int width, int height) {
        // The recording resolution chosen for the mode sets the live stream size. The width and
        // height arguments are passed through to LiveStreamParams unchanged.
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera,
                supportNewCaptureControlFlow()).getRecordResolution(curCaptureMode);
        // When the selector gives no resolution, the mode's default is used, so the switch below
        // never sees null.
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(curCaptureMode);
        }
        // Each live preset maps to a fixed stream size. For example, CAPTURE_720P_30FPS_LIVE_2_1
        // yields 1440x720 and CAPTURE_1280P_30FPS_LIVE_16_9 yields 2720x1530.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1 -> {
                return new LiveStream.LiveStreamParams(1440, 720, width, height);
            }
            case CAPTURE_960P_30FPS_LIVE_2_1 -> {
                return new LiveStream.LiveStreamParams(1920, 960, width, height);
            }
            case CAPTURE_1080P_30FPS_LIVE_2_1 -> {
                return new LiveStream.LiveStreamParams(2160, 1080, width, height);
            }
            case CAPTURE_1280P_30FPS_LIVE_2_1 -> {
                return new LiveStream.LiveStreamParams(2560, 1280, width, height);
            }
            case CAPTURE_720P_30FPS_LIVE_16_9 -> {
                return new LiveStream.LiveStreamParams(1600, 960, width, height);
            }
            // Both the 960P and the 1080P 16:9 presets share a 1920x1080 stream.
            case CAPTURE_960P_30FPS_LIVE_16_9, CAPTURE_1080P_30FPS_LIVE_16_9 -> {
                return new LiveStream.LiveStreamParams(1920, 1080, width, height);
            }
            case CAPTURE_1280P_30FPS_LIVE_16_9 -> {
                return new LiveStream.LiveStreamParams(2720, 1530, width, height);
            }
            // Resolutions that are not live presets use their own width and height as they are.
            // For example, the fallback CAPTURE_3840_1920_30FPS keeps its own dimensions.
            default -> {
                return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, width, height);
            }
        }
    }

    public int getAIStitchVersion() {
        return 0;
    }

    /**
     * Builds the conversion asset description from camera state. isCurSuperPhoto is unused here.
     */
    public AssetInfo getConvertAssetInfo(CaptureMode mode, boolean isCurSuperPhoto) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = baseCamera.getCameraType();
        // isX3Selfie depends only on the mode, not on the camera.
        assetInfo.isX3Selfie = (mode == CaptureMode.BULLETTIME || mode == CaptureMode.SELFIE_RECORD);
        // The lens count is 2 when the camera is in dual-sensor mode, or whenever the mode is
        // SELFIE_RECORD, even on a single sensor. Otherwise it is 1.
        assetInfo.cameraLensCount = baseCamera.isCameraDualSensorMode() || mode == CaptureMode.SELFIE_RECORD ? 2 : 1;
        assetInfo.cameraLensType = baseCamera.getLensType();

        // With no crop info, the six crop fields keep whatever defaults AssetInfo gives them.
        var windowCropInfo = baseCamera.getWindowCropInfo();
        if (windowCropInfo != null) {
            assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
            assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
            assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
            assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
            assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
            assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
        }
        return assetInfo;
    }

    /**
     * Gives the same result as getConvertAssetInfo unless a subclass overrides one of the two
     * separately.
     */
    public AssetInfo getStabConvertAssetInfo(CaptureMode mode, boolean isCurSuperPhoto) {
        return getConvertAssetInfo(mode, isCurSuperPhoto);
    }

    // 是否支持新的拍摄参数框架
    public boolean supportNewCaptureControlFlow() {
        // Also passed to CameraParamsParser in the constructor and to RecordResolutionSelector.
        // Changing it affects both parsing and resolution lookup.
        return false;
    }

    // 返回参数支持的档位需要依赖的参数
    public List<CaptureSetting> getDependOnList(CaptureMode mode, CaptureSetting setting) {
        // Dependencies come in three stages: the parser's list if one exists, then the fixed rules
        // below, then getExtraDependOnList for the specific camera.
        List<CaptureSetting> dependOnList = new ArrayList<>();
        if (this.cameraParamsParser != null) {
            dependOnList.addAll(this.cameraParamsParser.getDependOnList(mode, setting));
        }
        switch (setting) {
            // 1.曝光
            case EXPOSURE -> {
                dependOnList.add(CaptureSetting.SHUTTER);
                dependOnList.add(CaptureSetting.DARK_EIS_ENABLE);
                dependOnList.add(CaptureSetting.ISO);
                dependOnList.add(CaptureSetting.ISO_TOP_LIMIT);
                dependOnList.add(CaptureSetting.PANO_EXPOSURE_MODE);
            }
            // 2.分辨率
            case RECORD_RESOLUTION, BURST_CAPTURE -> dependOnList.add(CaptureSetting.SHUTTER);
            // 3.AEB
            case AEB -> dependOnList.add(CaptureSetting.EV_INTERVAL);
            default -> {
            }
        }
        // 和具体相机关联的依赖
        dependOnList.addAll(getExtraDependOnList(mode, setting));
        // distinct keeps the first occurrence. For example, if the parser already listed SHUTTER
        // for EXPOSURE, the result keeps the parser's position for SHUTTER and drops the later
        // copy.
        return dependOnList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Hook for camera-specific dependencies. The base class adds none.
     */
    public List<CaptureSetting> getExtraDependOnList(CaptureMode mode, CaptureSetting setting) {
        return Collections.emptyList();
    }

    // 返回所有拍摄模式
    public List<CaptureMode> getAllSupportCaptureMode() {
        // Each of the three lists comes from the parser, or is empty without one, so with no
        // parser the result is empty.
        List<CaptureMode> liveCaptureModeList = getSupportLiveCaptureMode();
        List<CaptureMode> videoCaptureModeList = getSupportVideoCaptureMode();
        List<CaptureMode> photoCaptureModeList = getSupportPhotoCaptureMode();
        // The lists are joined as live, then video, then photo, and sorted with
        // GeneralSubModeComparator. Because sorted is stable on an ordered stream, modes the
        // comparator treats as equal keep that order. Duplicates are not removed.
        return Stream.concat(
                        Stream.concat(liveCaptureModeList.stream(), videoCaptureModeList.stream()),
                        photoCaptureModeList.stream())
                .sorted(new CaptureMode.GeneralSubModeComparator())
                .collect(Collectors.toList());
    }

    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportLiveBitrateList(mode);
        }
        // Without a parser this fixed list of four is returned. getDefaultLiveBitrate then yields
        // BITRATE2, its first entry, not the BITRATE8 fallback.
        return ObjectList4E.of(LiveBitrate.BITRATE2, LiveBitrate.BITRATE4, LiveBitrate.BITRATE6, LiveBitrate.BITRATE8);
    }

    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportCaptureSettings(mode);
        }
        return Collections.emptyList();
    }

    // * 根据子模式决定的 曝光设置
    public List<Exposure> getSupportExposureList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportExposureList(mode);
        }
        return Collections.emptyList();
    }

    // * 根据子模式，曝光公式 决定的 快门档位
    public List<Shutter> getSupportShutterList(CaptureMode mode) {
        // Starts from the parser's list, or an empty list without a parser. The filtering below
        // can only remove entries.
        List<Shutter> shutterList = this.cameraParamsParser != null ?
                this.cameraParamsParser.getSupportShutterList(mode) : Collections.<Shutter>emptyList();

        // 公共部分
        RecordResolution recordResolution = new RecordResolutionSelector(baseCamera,
                supportNewCaptureControlFlow()).getRecordResolution(mode);
        // fps comes from the selected recording resolution, or the mode's default one. It is
        // needed only in the video branches, but it is computed for every mode.
        int fps = (recordResolution == null ? getDefaultRecordResolution(mode) : recordResolution).fps;
        // Reads the camera's burst count and time for this mode. When the pair matches no known
        // BurstCapture, the mode's default is used.
        var burstCapture = BurstCapture.valueOf(baseCamera.getBurstCaptureNum(mode.nativeValue),
                baseCamera.getBurstCaptureTime(mode.nativeValue));
        if (burstCapture == null) {
            burstCapture = getDefaultBurstCapture(mode);
        }
        int burstCaptureNum = burstCapture.num;
        int burstCaptureTime = burstCapture.time;

        // 旧的 AAA 规则
        if (!this.supportNewAAARule()) {
            // Old rule: the current exposure mode decides the filter. Only BURST, photo modes and
            // video modes can return a non-empty list.
            Exposure exposure = ExposureHelper.getExposure(mode, baseCamera, mode.nativeValue);
            switch (mode) {
                // Old burst filter: each shutter must fit into one burst frame, compared in single
                // precision.
                case BURST -> {
                    return shutterList.stream()
                            .filter(shutter -> isShutterWithinFrameRate(burstCaptureNum, burstCaptureTime, shutter))
                            .collect(Collectors.toList());
                }
                default -> {
                    // Photo modes: SHUTTER_FIRST keeps shutters of at most 1 second, MANUAL keeps
                    // the whole list, and any other exposure yields an empty list.
                    if (mode.isPhotoMode()) {
                        switch (exposure) {
                            case SHUTTER_FIRST -> {
                                return shutterList.stream()
                                        .filter(CaptureSupportConfig::isShutterWithinOneSecond)
                                        .collect(Collectors.toList());
                            }
                            case MANUAL -> {
                                return shutterList;
                            }
                        }
                        return Collections.emptyList();
                    }
                    if (mode.isVideoMode()) {
                        // Time-lapse interval from the camera in milliseconds, falling back to the
                        // mode's default interval when the value maps to no Interval.
                        Interval timelapseInterval = Interval.nativeValueOf(baseCamera.getTimelapseParams(mode.getTimelapseMode()).mIntervalMs);
                        if (timelapseInterval == null) {
                            timelapseInterval = getDefaultInterval(mode);
                        }
                        int intervalMs = timelapseInterval.nativeValue;
                        // In old-rule video modes only MANUAL exposure offers shutter choices. Any
                        // other exposure falls through to an empty list.
                        switch (exposure) {
                            case MANUAL -> {
                                return shutterList.stream()
                                        .filter(shutter -> isShutterAllowedForMode(mode, fps, intervalMs, shutter))
                                        .collect(Collectors.toList());
                            }
                        }
                    }
                    return Collections.emptyList();
                }
            }
        }

        // 新的 AAA 规则
        if (mode == CaptureMode.BURST) {
            // New rule: every branch first requires the current exposure to pass
            // isExposureModeSupported. Burst then uses the double-precision frame check.
            if (isExposureModeSupported(mode)) {
                return shutterList.stream()
                        .filter(shutter -> isShutterWithinFrameRateExact(burstCaptureNum, burstCaptureTime, shutter))
                        .collect(Collectors.toList());
            } else {
                // 返回空（未支持此曝光）
                return Collections.emptyList();
            }
        }
        // New-rule photo modes return the full list without any duration limit.
        if (mode.isPhotoMode()) {
            if (isExposureModeSupported(mode)) {
                return shutterList;
            } else {
                // 返回空（未支持此曝光）
                return Collections.emptyList();
            }
        }
        if (mode.isVideoMode()) {
            if (isExposureModeSupported(mode)) {
                // Same interval fallback as the old path. The result is kept in a local so the
                // lambda below can use it.
                Interval nativeInterval = Interval.nativeValueOf(baseCamera.getTimelapseParams(mode.getTimelapseMode()).mIntervalMs);
                Interval timelapseInterval = nativeInterval != null ? nativeInterval : getDefaultInterval(mode);
                // Unlike the old path, SHUTTER_AUTO is always kept here, whatever the fps or
                // interval.
                return shutterList.stream()
                        .filter(shutter -> isShutterAllowedForTimelapse(mode, fps, timelapseInterval, shutter))
                        .collect(Collectors.toList());
            } else {
                // 返回空（未支持此曝光）
                return Collections.emptyList();
            }
        }
        // Modes that are neither burst, photo nor video get no shutter options.
        return Collections.emptyList();
    }

    public List<ISO> getSupportISOList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportISOList(mode);
        }
        return Collections.emptyList();
    }

    public List<EV> getSupportEVList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportEVList(mode);
        }
        return Collections.emptyList();
    }

    public List<WB> getSupportWBList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportWBList(mode);
        }
        return Collections.emptyList();
    }

    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportPhotoResolutionList(mode);
        }
        return Collections.emptyList();
    }

    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportISOTopLimitList(mode);
        }
        return Collections.emptyList();
    }

    public List<GammaMode> getSupportGammaModeList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportGammaModeList(mode);
        }
        return Collections.emptyList();
    }

    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportPanoExposureModeList(mode);
        }
        return Collections.emptyList();
    }

    public List<ShutterMode> getSupportShutterModeList(CaptureMode mode) {
        return Collections.emptyList();
    }

    public List<InternalSplicing> getSupportInternalSplicingList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            List<InternalSplicing> internalSplicingList = this.cameraParamsParser.getSupportInternalSplicingList(mode);
            // A single option, or none, gives an empty list, so getDefaultInternalSplicing then
            // falls back to OFF.
            return internalSplicingList.size() > 1 ? internalSplicingList : Collections.emptyList();
        }
        return Collections.emptyList();
    }

    // 快门时长不超过 1 秒
    private static boolean isShutterWithinOneSecond(Shutter shutter) {
        // Shutter nativeValue is compared as seconds. For example, a value of 2.0 is dropped and
        // 0.5 is kept.
        return shutter.nativeValue <= 1.0;
    }

    public List<CaptureMode> getSupportPhotoCaptureMode() {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportPhotoCaptureMode();
        }
        return Collections.emptyList();
    }

    public List<CaptureMode> getSupportVideoCaptureMode() {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportVideoCaptureMode();
        }
        return Collections.emptyList();
    }

    public List<CaptureMode> getSupportLiveCaptureMode() {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportLiveCaptureMode();
        }
        return Collections.emptyList();
    }

    public List<DarkEisType> getSupportDarkEisList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportDarkEisList(mode);
        }
        return Collections.emptyList();
    }

    public List<ILogStatus> getSupportILogStatusList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportILogStatusList(mode);
        }
        return Collections.emptyList();
    }

    public boolean isSupportILog(CaptureMode mode) {
        List<ILogStatus> iLogStatuses = getSupportILogStatusList(mode);
        // Needs more than one ILog status and a main video encode type of exactly 0x1.
        // getDefaultILogStatus does not check this.
        return iLogStatuses.size() > 1 && baseCamera.getMainVideoEncodeType() == 0x1;
    }

    public ILogStatus getDefaultILogStatus(CaptureMode mode) {
        return getSupportILogStatusList(mode).stream().findFirst().orElse(ILogStatus.OFF);
    }

    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportRecordResolutionList(mode);
        }
        return Collections.emptyList();
    }

    public List<EVInterval> getSupportEVIntervalList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportEVIntervalList(mode);
        }
        return Collections.emptyList();
    }

    public List<Interval> getSupportIntervalList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportIntervalList(mode);
        }
        return Collections.emptyList();
    }

    public List<RecordDuration> getSupportRecordDurationList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportRecordDurationList(mode);
        }
        return Collections.emptyList();
    }

    public List<AEB> getSupportAEBList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportAEBList(mode);
        }
        return Collections.emptyList();
    }

    public List<BurstCapture> getSupportBurstCaptureList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportBurstCaptureList(mode);
        }
        return Collections.emptyList();
    }

    public List<PhotoHdrType> getSupportPhotoHdrTypeList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportPhotoHdrTypeList(mode);
        }
        return Collections.emptyList();
    }

    public List<HdrStatus> getSupportHdrStatusList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportHDRStatusList(mode);
        }
        return Collections.emptyList();
    }

    public List<RawType> getSupportRawTypeList(CaptureMode mode) {
        if (this.cameraParamsParser != null) {
            return this.cameraParamsParser.getSupportRawTypeList(mode);
        }
        return Collections.emptyList();
    }

    public abstract AAARule.Type getAAARuleType();

    // 根据 AAA 规则判断当前曝光模式是否支持
    public final boolean isExposureModeSupported(CaptureMode mode) {
        // The exposure is read from the camera each time, so the answer follows the camera's
        // current setting, not a cached one.
        Exposure exposure = ExposureHelper.getExposure(mode, baseCamera, mode.nativeValue);
        AAARule.Type aaaRuleType = this.getAAARuleType();
        // A null rule type is treated as unsupported. Because supportNewAAARule is then true,
        // getSupportShutterList returns an empty list.
        if (aaaRuleType == null) {
            return false;
        }
        switch (aaaRuleType) {
            case OLD -> {
                // The old rule accepts every exposure mode.
                return true;
            }
            // AUTO_M_APART and NEW_FROM_X3 accept the same four exposure modes. Any other exposure
            // value returns false.
            case AUTO_M_APART -> {
                return ObjectList4.of(Exposure.SHUTTER_FIRST, Exposure.ISO_FIRST, Exposure.MANUAL, Exposure.AUTO).contains(exposure);
            }
            case NEW_FROM_X3 -> {
                return ObjectList4.of(Exposure.SHUTTER_FIRST, Exposure.ISO_FIRST, Exposure.MANUAL, Exposure.AUTO).contains(exposure);
            }
            case NEW_FROM_RS -> {
                // NEW_FROM_RS accepts AUTO only when the camera's ISO top limit is anything other
                // than ISO_TOP_LIMIT_AUTO. That includes a native value that maps to null, because
                // the test is a plain inequality.
                ISOTopLimit isoTopLimit = ISOTopLimit.nativeValueOf(baseCamera.getISOTopLimit(mode.nativeValue));
                return ObjectList3D.of(Exposure.SHUTTER_FIRST, Exposure.ISO_FIRST, Exposure.MANUAL).contains(exposure)
                        || (exposure == Exposure.AUTO && (isoTopLimit != ISOTopLimit.ISO_TOP_LIMIT_AUTO));
            }
        }
        // Reached for any rule type the switch does not list.
        return false;
    }

    // 快门时长不超过连拍单张间隔（双精度）
    private static boolean isShutterWithinFrameRateExact(int burstCaptureNum, int burstCaptureTime, Shutter shutter) {
        // The per-frame time is 1 divided by (count / time). For example, 8 shots over 1 gives 8
        // per unit and a limit of 0.125, so a shutter of 0.1 passes and 0.2 fails.
        return shutter.nativeValue <= 1.0 / ((double) burstCaptureNum / burstCaptureTime);
    }

    // 快门时长不超过连拍单张间隔（单精度）
    private static boolean isShutterWithinFrameRate(int burstCaptureNum, int burstCaptureTime, Shutter shutter) {
        // Same bound as the exact version, computed in float, so values right at the limit may
        // compare differently. With a time of 0 the rate is infinite and the limit becomes 0.
        return shutter.nativeValue <= 1.0f / ((float) burstCaptureNum / burstCaptureTime);
    }

    /**
     * Outside TIMELAPSE, the shutter's reciprocal must reach the frame rate. For example, at 30
     * fps, 0.02 gives 50 and passes, while 0.05 gives 20 and fails. In TIMELAPSE, the shutter must
     * not exceed the interval. For example, 3000 ms allows up to 3.0.
     */
    private static boolean isShutterAllowedForTimelapse(CaptureMode mode, int fps, Interval timelapseInterval, Shutter shutter) {
        if (mode != CaptureMode.TIMELAPSE) {
            return (shutter == Shutter.SHUTTER_AUTO || (1.0 / shutter.nativeValue >= fps));
        } else {
            return (shutter == Shutter.SHUTTER_AUTO || (shutter.nativeValue <= timelapseInterval.nativeValue / 1000.0));
        }
    }

    /**
     * Same rules as isShutterAllowedForTimelapse, but the interval comes in as raw milliseconds
     * and SHUTTER_AUTO gets no exemption.
     */
    private static boolean isShutterAllowedForMode(CaptureMode mode, int fps, int timelapseInterval, Shutter shutter) {
        if (mode != CaptureMode.TIMELAPSE) {
            return (1.0 / shutter.nativeValue >= fps);
        } else {
            return (shutter.nativeValue <= timelapseInterval / 1000.0);
        }
    }

    /**
     * Each getDefault* below returns the first entry of its support list. The fixed value is used
     * only when that list is empty, for example when there is no parser.
     */
    public AEB getDefaultAEB(CaptureMode mode) {
        return this.getSupportAEBList(mode).stream().findFirst().orElse(AEB.AEB_3);
    }

    /**
     * With no supported bursts, a new BurstCapture(8, 1) is built on each call.
     */
    public BurstCapture getDefaultBurstCapture(CaptureMode mode) {
        return this.getSupportBurstCaptureList(mode).stream().findFirst().orElse(new BurstCapture(8, 1));
    }

    public DarkEisType getDefaultDarkEis(CaptureMode mode) {
        return this.getSupportDarkEisList(mode).stream().findFirst().orElse(DarkEisType.OFF);
    }

    public EV getDefaultEV(CaptureMode mode) {
        return this.getSupportEVList(mode).stream().findFirst().orElse(EV.EV_0);
    }

    public EVInterval getDefaultEVInterval(CaptureMode mode) {
        return this.getSupportEVIntervalList(mode).stream().findFirst().orElse(EVInterval.EV_INTERVAL_3);
    }

    public Exposure getDefaultExposure(CaptureMode mode) {
        return this.getSupportExposureList(mode).stream().findFirst().orElse(Exposure.AUTO);
    }

    public GammaMode getDefaultGammaMode(CaptureMode mode) {
        return this.getSupportGammaModeList(mode).stream().findFirst().orElse(GammaMode.STAND);
    }

    public HdrStatus getDefaultHdrStatus(CaptureMode mode) {
        return this.getSupportHdrStatusList(mode).stream().findFirst().orElse(HdrStatus.OFF);
    }

    public ISO getDefaultISO(CaptureMode mode) {
        return this.getSupportISOList(mode).stream().findFirst().orElse(ISO.ISO_AUTO);
    }

    public ISOTopLimit getDefaultISOTopLimit(CaptureMode mode) {
        return this.getSupportISOTopLimitList(mode).stream().findFirst().orElse(ISOTopLimit.ISO_TOP_LIMIT_AUTO);
    }

    public InternalSplicing getDefaultInternalSplicing(CaptureMode mode) {
        return this.getSupportInternalSplicingList(mode).stream().findFirst().orElse(InternalSplicing.OFF);
    }

    public Interval getDefaultInterval(CaptureMode mode) {
        return this.getSupportIntervalList(mode).stream().findFirst().orElse(Interval.INTERVAL_3);
    }

    public LiveBitrate getDefaultLiveBitrate(CaptureMode mode) {
        return this.getSupportLiveBitrateList(mode).stream().findFirst().orElse(LiveBitrate.BITRATE8);
    }

    /**
     * Ignores getSupportPanoExposureModeList and is always OFF unless overridden.
     */
    public PanoExposureMode getDefaultPanoExposureMode(CaptureMode mode) {
        return PanoExposureMode.OFF;
    }

    public PhotoHdrType getDefaultPhotoHdrType(CaptureMode mode) {
        return this.getSupportPhotoHdrTypeList(mode).stream().findFirst().orElse(PhotoHdrType.HDR_OFF);
    }

    public PhotoResolution getDefaultPhotoResolution(CaptureMode mode) {
        return this.getSupportPhotoResolutionList(mode).stream().findFirst().orElse(PhotoResolution.PHOTO_11968_5984);
    }

    public RawType getDefaultRawType(CaptureMode mode) {
        return this.getSupportRawTypeList(mode).stream().findFirst().orElse(RawType.OFF);
    }

    public RecordDuration getDefaultRecordDuration(CaptureMode mode) {
        return this.getSupportRecordDurationList(mode).stream().findFirst().orElse(RecordDuration.DURATION_15M);
    }

    public RecordResolution getDefaultRecordResolution(CaptureMode mode) {
        return this.getSupportRecordResolutionList(mode).stream().findFirst().orElse(RecordResolution.CAPTURE_3840_1920_30FPS);
    }

    /**
     * Runs the full shutter filtering, including its camera reads, just to pick the first entry.
     */
    public Shutter getDefaultShutter(CaptureMode mode) {
        return this.getSupportShutterList(mode).stream().findFirst().orElse(Shutter.SHUTTER_AUTO);
    }

    /**
     * Fixed at AUTO, matching the empty list from getSupportShutterModeList.
     */
    public ShutterMode getDefaultShutterMode(CaptureMode mode) {
        return ShutterMode.AUTO;
    }

    public WB getDefaultWB(CaptureMode mode) {
        return this.getSupportWBList(mode).stream().findFirst().orElse(WB.WB_AUTO);
    }

    /**
     * Read only in the constructor. Overriding it to return true is what creates
     * cameraParamsParser.
     */
    public boolean supportGetParamsFromJson() {
        return false;
    }

    /**
     * Any type other than OLD counts as new, null included, so the shutter logic takes the
     * new-rule path for a null type.
     */
    public boolean supportNewAAARule() {
        return getAAARuleType() != AAARule.Type.OLD;
    }

    /**
     * Base default is false; a subclass can override it.
     */
    public boolean useDefaultPlayerConstraint() {
        return false;
    }

}
