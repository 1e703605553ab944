/*
 * Tells the app, for the CameraType.ONERS camera, which capture modes, settings and option values
 * to offer, which defaults to start from, and which preview, live-stream and render parameters to
 * use. Most getters take a CaptureMode and switch on it to return a fixed list or value, so the
 * mode decides which controls appear and what their ranges are. Several answers depend on camera
 * state read through the inherited baseCamera each time they are called: the stored record
 * resolution, exposure mode, AEB frame count, selfie flag and media offset.
 * getDefaultRecordResolution is the common fallback whenever the resolution selector yields null,
 * so preview streams, live output size and the shutter range all fall back to the same per-mode
 * default.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import app.util.ImmutableLists;
import app.camera.resolution.RecordResolutionSelector;
import app.exposure.ExposureHelper;

/**
 * CameraType.ONERS 相机的拍摄参数配置
 */
public final class OnersCaptureSupportConfig extends CaptureSupportConfig {

    /**
     * The camera is handed to the base class, and every method here reads it through baseCamera at
     * call time, so results follow the camera's current state rather than its state at
     * construction.
     */
    public OnersCaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    /**
     * Delegates unchanged to the base class; only the video, photo and live mode lists below are
     * specific to this camera.
     */
    @Override
    public List<CaptureMode> getAllSupportCaptureMode() {
        return super.getAllSupportCaptureMode();
    }

    /**
     * TIMELAPSE is the mode for which getSupportIntervalList gives the 0.5 to 120 interval choices
     * and getDefaultInterval gives INTERVAL_2.
     */
    @Override
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return ObjectArgs2ToListB.toList(
            CaptureMode.RECORD_NORMAL,
            CaptureMode.TIMELAPSE
        );
    }

    /**
     * HDR_CAPTURE gets a shorter settings list than CAPTURE_NORMAL, with AEB and EV_INTERVAL in
     * place of ISO, shutter and EV.
     */
    @Override
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return ImmutableLists.immutableListOf(
            CaptureMode.CAPTURE_NORMAL,
            CaptureMode.HDR_CAPTURE
        );
    }

    /**
     * Both live modes share one case in the settings, record-resolution and default-resolution
     * switches, so they end up with identical options.
     */
    @Override
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return ObjectList2E2.of(
            CaptureMode.LIVE,
            CaptureMode.LIVE_ANIMATION
        );
    }

    /**
     * This and the next three flags return true for every argument, so capture mode and live state
     * never change the player ratio, player constraint, gestures or stabilization for this camera.
     */
    @Override
    public boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return true;
    }

    @Override
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    @Override
    public boolean isGestureEnable(CaptureMode captureMode) {
        return true;
    }

    @Override
    public boolean isStabilizeEnabled(boolean isLive) {
        return true;
    }

    /**
     * Fixed for all modes; the AAA rule type does not depend on capture mode here.
     */
    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_RS;
    }

    /**
     * Builds a new AssetInfo on each call with the same values for every capture mode and live
     * flag; only the offset and the selfie flag come from the camera, read at call time.
     */
    @Override
    public AssetInfo getConvertAssetInfo(CaptureMode captureMode, boolean isLive) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = CameraType.ONERS.type;
        // The 3040 x 3040 source crop window is scaled down to 2880 x 2880, so each side shrinks
        // by 2880/3040, about 0.947.
        assetInfo.cropWindowSrcWidth = 3040; // 原始裁剪窗口的宽
        assetInfo.cropWindowSrcHeight = 3040; // 原始裁剪窗口的高
        assetInfo.cropWindowDstWidth = 2880; // 缩放后裁剪窗口的宽
        assetInfo.cropWindowDstHeight = 2880; // 缩放后裁剪窗口的高
        assetInfo.cameraLensCount = 2; // 镜头数量
        assetInfo.cameraLensType = 0x21;
        return assetInfo;
    }

    /**
     * The render model, fit mode, file type, stitch type and stab type getters all return
     * constants whatever the mode or live flag; among these preview getters only the gyro type
     * varies.
     */
    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isLive) {
        return 2;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isLive) {
        return 0;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isLive) {
        return 2;
    }

    /**
     * The choice rests only on baseCamera.isSelfie(), read on each call, so a change of selfie
     * state changes the answer without building a new config.
     */
    @Override
    public int getPreviewGyroType(CaptureMode captureMode, boolean isLive) {
        if (baseCamera.isSelfie()) {
            return 19;
        } else {
            return 0x11;
        }
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean isLive) {
        return 0;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isLive) {
        return 0;
    }

    /**
     * Edge padding is off for every mode, since this getter takes no arguments.
     */
    @Override
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    /**
     * Picks the main and secondary preview streams plus a trailing int for three cases, tested in
     * order: live, then full main view, then everything else. isLive wins when both flags are
     * true. The first two cases derive the main stream from the current record resolution, while
     * the last case ignores it and uses a fixed 1440 x 720 stream.
     */
    @Override
    public PreviewParams getPreviewParams(CaptureMode captureMode, boolean isLive, boolean isMainFull, boolean fromAIDetect) {
        // 获取相机录像分辨率
        RecordResolutionSelector resolver = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow());
        RecordResolution recordResolution = resolver.getRecordResolution(captureMode);
        // The selector can return null, for example when no resolution is stored for the mode; the
        // fallback from getDefaultRecordResolution is never null, so reading nativeValue on the
        // next line cannot throw.
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }

        // getFromCameraValue can yield null when the record resolution has no matching stream, and
        // both branches below replace null with their own fixed stream.
        StreamResolution mainStreamResolution = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
        if (isLive) {
            // A live preview whose resolution has no stream match falls back to 1920 x 960 at 30
            // fps.
            if (mainStreamResolution == null) {
                mainStreamResolution = StreamResolution.STREAM_1920_960_30FPS;
            }
            // The secondary stream is 480 x 240 at 30 fps in all three returns; only the main
            // stream and the trailing int differ between cases.
            return new PreviewParams(mainStreamResolution, StreamResolution.STREAM_480_240_30FPS, 0);
        } else if (isMainFull) {
            if (mainStreamResolution == null) {
                mainStreamResolution = StreamResolution.STREAM_5760_2880_30FPS; // 默认全景相机的全景预览码流
            }
            // Only the full main view passes 1 as the trailing argument; the live and fallback
            // cases pass 0.
            return new PreviewParams(mainStreamResolution, StreamResolution.STREAM_480_240_30FPS, 1);
        }
        return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
    }

    /**
     * Sets the live output size from the record resolution chosen for the mode. The four 2:1 live
     * presets map to explicit pixel sizes, and any other resolution passes its own width and
     * height through. For example, CAPTURE_1080P_30FPS_LIVE_2_1 gives 2160 x 1080.
     */
    @Override
    public LiveStream.LiveStreamParams getLiveParams(CaptureMode captureMode, int transcodingMode, int liveDistanceFilter) {
        // 获取相机录像分辨率
        RecordResolutionSelector resolver = new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow());
        RecordResolution recordResolution = resolver.getRecordResolution(captureMode);
        // Same null fallback as the preview path, so the switch below always receives a non-null
        // value.
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(captureMode);
        }
        LiveStream.LiveStreamParams liveStreamParams;
        // Each preset width is twice its height: 720 gives 1440, 960 gives 1920, 1080 gives 2160
        // and 1280 gives 2560.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                liveStreamParams = new LiveStream.LiveStreamParams(1440, 720, transcodingMode, liveDistanceFilter);
                break;
            case CAPTURE_960P_30FPS_LIVE_2_1:
                liveStreamParams = new LiveStream.LiveStreamParams(1920, 960, transcodingMode, liveDistanceFilter);
                break;
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                liveStreamParams = new LiveStream.LiveStreamParams(2160, 1080, transcodingMode, liveDistanceFilter);
                break;
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                liveStreamParams = new LiveStream.LiveStreamParams(2560, 1280, transcodingMode, liveDistanceFilter);
                break;
            default:
                // Reached when a non-live resolution is set for the mode, for example the 5760 x
                // 2880 default of RECORD_NORMAL; the resolution's own width and height fields are
                // used directly.
                liveStreamParams = new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, transcodingMode, liveDistanceFilter);
                break;
        }
        return liveStreamParams;
    }

    /**
     * Builds the list of setting controls for a mode, in the order the entries are added. Any mode
     * without a case returns an empty list. RECORD_RESOLUTION appears only in recording, timelapse
     * and live modes. RAW_TYPE appears only in photo-style modes. GAMMA_MODE appears only in video
     * modes other than HDR_RECORD, which matches getDefaultGammaMode.
     */
    @Override
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        final ArrayList<CaptureSetting> settings = new ArrayList<>();
        switch (captureMode) {
            case CAPTURE_NORMAL: {
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            }
            // No ISO, shutter or EV here. EV_INTERVAL follows AEB because its option list depends
            // on the AEB frame count the camera holds for the mode.
            case HDR_CAPTURE: {
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.AEB);
                settings.add(CaptureSetting.EV_INTERVAL);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            }
            // Same list as CAPTURE_NORMAL, but getSupportShutterList gives BURST only shutters of
            // 1/8 or shorter and gives STARLAPSE_SHOOTING the full table.
            case BURST:
            case STARLAPSE_SHOOTING: {
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            }
            // Night scene offers only AUTO exposure in getSupportExposureList, so no ISO, shutter
            // or EV controls are listed.
            case NIGHT_SCENE: {
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            }
            case RECORD_NORMAL: {
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            // HDR_RECORD also allows only AUTO exposure, and its single resolution choice is the
            // 25 fps default.
            case HDR_RECORD: {
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.WB);
                break;
            }
            // RECORD_DURATION is listed only here, and getSupportRecordDurationList returns
            // choices only for this mode.
            case LOOPER_RECORDING: {
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.RECORD_DURATION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            // INTERVAL leads the list and uses the 3 to 120 choices. This mode keeps RAW_TYPE like
            // the photo modes and has no RECORD_RESOLUTION.
            case INTERVAL_SHOOTING: {
                settings.add(CaptureSetting.INTERVAL);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.RAW_TYPE);
                break;
            }
            case TIMELAPSE: {
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.INTERVAL);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            case TIME_SHIFT: {
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            // The only resolution offered is the 100 fps default, which also narrows the shutter
            // list to entries that fit in one 1/100 frame.
            case BULLETTIME: {
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EXPOSURE);
                settings.add(CaptureSetting.PANO_EXPOSURE_MODE);
                settings.add(CaptureSetting.ISO);
                settings.add(CaptureSetting.ISO_TOP_LIMIT);
                settings.add(CaptureSetting.SHUTTER);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                settings.add(CaptureSetting.GAMMA_MODE);
                break;
            }
            // Live offers bitrate and resolution first; EV and WB are its only image controls
            // because live exposure is AUTO only.
            case LIVE_ANIMATION:
            case LIVE: {
                settings.add(CaptureSetting.LIVE_BITRATE);
                settings.add(CaptureSetting.RECORD_RESOLUTION);
                settings.add(CaptureSetting.EV);
                settings.add(CaptureSetting.WB);
                break;
            }
            default:
                break;
        }
        return settings;
    }

    /**
     * The result is also the fallback in getDefaultISO and getDefaultShutter, so a starlapse mode
     * with no stored exposure starts in MANUAL with ISO_400 and SHUTTER_60.
     */
    @Override
    public Exposure getDefaultExposure(CaptureMode captureMode) {
        switch (captureMode) {
            case STARLAPSE_SHOOTING: {
                return Exposure.MANUAL;
            }
            default: {
                return Exposure.AUTO;
            }
        }
    }

    /**
     * AUTO comes first in both branches. The five modes in the first case allow only AUTO, and
     * every other mode gets all five exposure modes.
     */
    @Override
    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        List<Exposure> exposureList = new ArrayList<>();
        switch (captureMode) {
            case NIGHT_SCENE:
            case HDR_CAPTURE:
            case HDR_RECORD:
            case LIVE_ANIMATION:
            case LIVE: {
                exposureList.add(Exposure.AUTO);
                break;
            }
            default: {
                exposureList.add(Exposure.AUTO);
                exposureList.add(Exposure.MANUAL);
                exposureList.add(Exposure.ISO_FIRST);
                exposureList.add(Exposure.SHUTTER_FIRST);
                exposureList.add(Exposure.ADAPTIVE);
                break;
            }
        }
        return exposureList;
    }

    /**
     * Derives the choice from the exposure list: modes offering ADAPTIVE get OFF and ON, and the
     * AUTO-only modes get an empty list. For example, RECORD_NORMAL gives OFF and ON, while
     * NIGHT_SCENE gives an empty list.
     */
    @Override
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        List<Exposure> exposureList = getSupportExposureList(captureMode);
        if (exposureList.contains(Exposure.ADAPTIVE)) {
            return ObjectList2f.asList(PanoExposureMode.OFF, PanoExposureMode.ON);
        }
        return Collections.emptyList();
    }

    @Override
    public ISO getDefaultISO(CaptureMode captureMode) {
        // Reads the exposure currently stored for the mode. null means none has been stored, and
        // the mode default is used instead.
        Exposure exposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        // The STARLAPSE_SHOOTING case has no break, so when its exposure is not MANUAL it leaves
        // the switch and returns ISO_AUTO like every other mode.
        switch (captureMode) {
            case STARLAPSE_SHOOTING: {
                if (exposure == Exposure.MANUAL) {
                    return ISO.ISO_400;
                }
            }
        }
        return ISO.ISO_AUTO;
    }

    /**
     * AUTO plus 100 to 3200 in one-third-stop steps, 17 entries. The list is empty when the
     * inherited isExposureModeSupported check fails for the mode.
     */
    @Override
    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        if (isExposureModeSupported(captureMode)) {
            return ImmutableLists.immutableListOf(new ISO[]{
                    ISO.ISO_AUTO,
                    ISO.ISO_100,
                    ISO.ISO_125,
                    ISO.ISO_160,
                    ISO.ISO_200,
                    ISO.ISO_250,
                    ISO.ISO_320,
                    ISO.ISO_400,
                    ISO.ISO_500,
                    ISO.ISO_640,
                    ISO.ISO_800,
                    ISO.ISO_1000,
                    ISO.ISO_1250,
                    ISO.ISO_1600,
                    ISO.ISO_2000,
                    ISO.ISO_2500,
                    ISO.ISO_3200
            });
        }
        return Collections.emptyList();
    }

    /**
     * AUTO is the default for every mode.
     */
    @Override
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode captureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    /**
     * Four caps that double from 400 to 3200, gated by the same inherited check as the ISO list.
     */
    @Override
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        if (isExposureModeSupported(captureMode)) {
            return ObjectArgs4ToListB.toList(
                    ISOTopLimit.ISO_TOP_LIMIT_400,
                    ISOTopLimit.ISO_TOP_LIMIT_800,
                    ISOTopLimit.ISO_TOP_LIMIT_1600,
                    ISOTopLimit.ISO_TOP_LIMIT_3200
            );
        }
        return Collections.emptyList();
    }

    /**
     * Mirrors getDefaultISO: only a starlapse in MANUAL exposure starts at SHUTTER_60, and every
     * other case gets SHUTTER_AUTO.
     */
    @Override
    public Shutter getDefaultShutter(CaptureMode captureMode) {
        Exposure exposure = ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(captureMode);
        }
        switch (captureMode) {
            case STARLAPSE_SHOOTING: {
                if (exposure == Exposure.MANUAL) {
                    return Shutter.SHUTTER_60;
                }
            }
        }
        return Shutter.SHUTTER_AUTO;
    }

    /**
     * The table runs from SHUTTER_AUTO, then the fastest 1/8000 through to the slowest 120, and
     * each mode narrows it. Modes without a case here, such as HDR_CAPTURE, NIGHT_SCENE,
     * HDR_RECORD and the live modes, get an empty list, as does any mode that fails
     * isExposureModeSupported.
     */
    @Override
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        List<Shutter> shutterList = ImmutableLists.immutableListOf(new Shutter[]{
                Shutter.SHUTTER_AUTO,
                Shutter.SHUTTER_1_8000,
                Shutter.SHUTTER_1_6400,
                Shutter.SHUTTER_1_5000,
                Shutter.SHUTTER_1_4000,
                Shutter.SHUTTER_1_3200,
                Shutter.SHUTTER_1_2500,
                Shutter.SHUTTER_1_2000,
                Shutter.SHUTTER_1_1600,
                Shutter.SHUTTER_1_1250,
                Shutter.SHUTTER_1_1000,
                Shutter.SHUTTER_1_800,
                Shutter.SHUTTER_1_640,
                Shutter.SHUTTER_1_500,
                Shutter.SHUTTER_1_400,
                Shutter.SHUTTER_1_320,
                Shutter.SHUTTER_1_240,
                Shutter.SHUTTER_1_200,
                Shutter.SHUTTER_1_160,
                Shutter.SHUTTER_1_120,
                Shutter.SHUTTER_1_100,
                Shutter.SHUTTER_1_80,
                Shutter.SHUTTER_1_60,
                Shutter.SHUTTER_1_50,
                Shutter.SHUTTER_1_40,
                Shutter.SHUTTER_1_30,
                Shutter.SHUTTER_1_25,
                Shutter.SHUTTER_1_24,
                Shutter.SHUTTER_1_15,
                Shutter.SHUTTER_1_12P5,
                Shutter.SHUTTER_1_10,
                Shutter.SHUTTER_1_8,
                Shutter.SHUTTER_1_6P25,
                Shutter.SHUTTER_1_5,
                Shutter.SHUTTER_1_3,
                Shutter.SHUTTER_1_2P5,
                Shutter.SHUTTER_1_2,
                Shutter.SHUTTER_1_1P67,
                Shutter.SHUTTER_1_1P25,
                Shutter.SHUTTER_1,
                Shutter.SHUTTER_1P3,
                Shutter.SHUTTER_1P6,
                Shutter.SHUTTER_2,
                Shutter.SHUTTER_2P5,
                Shutter.SHUTTER_3,
                Shutter.SHUTTER_3P2,
                Shutter.SHUTTER_4,
                Shutter.SHUTTER_5,
                Shutter.SHUTTER_6,
                Shutter.SHUTTER_7,
                Shutter.SHUTTER_8,
                Shutter.SHUTTER_9,
                Shutter.SHUTTER_10,
                Shutter.SHUTTER_13,
                Shutter.SHUTTER_15,
                Shutter.SHUTTER_20,
                Shutter.SHUTTER_25,
                Shutter.SHUTTER_30,
                Shutter.SHUTTER_40,
                Shutter.SHUTTER_50,
                Shutter.SHUTTER_60,
                Shutter.SHUTTER_80,
                Shutter.SHUTTER_100,
                Shutter.SHUTTER_120
        });
        List<Shutter> shutters = Collections.emptyList();
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIMELAPSE:
            case TIME_SHIFT:
            case BULLETTIME: {
                RecordResolution recordResolution =
                        new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
                // The frame rate comes from the stored record resolution, or from the mode default
                // when the selector returns null; for BULLETTIME that default is 100 fps.
                int recordFps = (recordResolution == null ? getDefaultRecordResolution(captureMode) : recordResolution).fps;
                if (isExposureModeSupported(captureMode)) {
                    // 快门时长不能超过一帧的时长
                    shutters = shutterList.stream()
                            .filter(shutter -> shutter == Shutter.SHUTTER_AUTO || (1.0 / shutter.nativeValue) >= recordFps)
                            .collect(Collectors.toList());
                }
                break;
            }
            // Interval shooting, starlapse and normal capture take the whole table, slow speeds
            // included.
            case INTERVAL_SHOOTING: {
                if (isExposureModeSupported(captureMode)) {
                    shutters = shutterList;
                }
                break;
            }
            case STARLAPSE_SHOOTING: {
                if (isExposureModeSupported(captureMode)) {
                    shutters = shutterList;
                }
                break;
            }
            case BURST: {
                if (isExposureModeSupported(captureMode)) {
                    shutters = shutterList.stream()
                            .filter(shutter -> shutter.nativeValue <= (1.0f / 8))
                            .collect(Collectors.toList());
                }
                break;
            }
            case CAPTURE_NORMAL: {
                if (isExposureModeSupported(captureMode)) {
                    shutters = shutterList;
                }
                break;
            }
        }
        return shutters;
    }

    /**
     * Returns no shutter modes for any capture mode.
     */
    @Override
    public List getSupportShutterModeList(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    @Override
    public WB getDefaultWB(CaptureMode captureMode) {
        return WB.WB_AUTO;
    }

    /**
     * AUTO first, then 2000K to 4000K in 200K steps and 4000K to 10000K in 500K steps; the same
     * list is returned for every mode.
     */
    @Override
    public List<WB> getSupportWBList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(new WB[]{
                WB.WB_AUTO,
                WB.WB_2000K,
                WB.WB_2200K,
                WB.WB_2400K,
                WB.WB_2600K,
                WB.WB_2800K,
                WB.WB_3000K,
                WB.WB_3200K,
                WB.WB_3400K,
                WB.WB_3600K,
                WB.WB_3800K,
                WB.WB_4000K,
                WB.WB_4500K,
                WB.WB_5000K,
                WB.WB_5500K,
                WB.WB_6000K,
                WB.WB_6500K,
                WB.WB_7000K,
                WB.WB_7500K,
                WB.WB_8000K,
                WB.WB_8500K,
                WB.WB_9000K,
                WB.WB_9500K,
                WB.WB_10000K
        });
    }

    /**
     * Video modes, as judged by CaptureMode.isVideoMode, default to VIVID, except HDR_RECORD,
     * which gets STAND like the photo modes.
     */
    @Override
    public GammaMode getDefaultGammaMode(CaptureMode captureMode) {
        if (captureMode.isVideoMode() && captureMode != CaptureMode.HDR_RECORD) {
            return GammaMode.VIVID;
        }
        return GammaMode.STAND;
    }

    /**
     * The same three curves are offered for every mode, though getSupportCaptureSettings shows
     * GAMMA_MODE only for some video modes.
     */
    @Override
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return ObjectList3b.asList(
                GammaMode.STAND,
                GammaMode.VIVID,
                GammaMode.LOG
        );
    }

    /**
     * Each default lies in its mode's list: INTERVAL_2 is among the timelapse choices, and
     * INTERVAL_3 is the first interval-shooting choice. Other modes have an empty interval list.
     */
    @Override
    public Interval getDefaultInterval(CaptureMode captureMode) {
        switch (captureMode) {
            case TIMELAPSE: {
                return Interval.INTERVAL_2;
            }
            default: {
                return Interval.INTERVAL_3;
            }
        }
    }

    /**
     * Only interval shooting and timelapse have choices; timelapse adds the sub-3-second steps
     * 0.5, 1 and 2 and omits 3.
     */
    @Override
    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        switch (captureMode) {
            case INTERVAL_SHOOTING: {
                return ObjectList6h.asList(
                        Interval.INTERVAL_3,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
            }
            case TIMELAPSE: {
                return ObjectList8g.asList(
                        Interval.INTERVAL_0P5,
                        Interval.INTERVAL_1,
                        Interval.INTERVAL_2,
                        Interval.INTERVAL_5,
                        Interval.INTERVAL_10,
                        Interval.INTERVAL_30,
                        Interval.INTERVAL_60,
                        Interval.INTERVAL_120
                );
            }
            default: {
                return Collections.emptyList();
            }
        }
    }

    /**
     * EV_0 is the middle of the 17-step list, which runs from -4 to +4 in 0.5 steps.
     */
    @Override
    public EV getDefaultEV(CaptureMode captureMode) {
        return EV.EV_0;
    }

    @Override
    public List<EV> getSupportEVList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(new EV[]{
                EV.EV_MINUS_4,
                EV.EV_MINUS_3P5,
                EV.EV_MINUS_3,
                EV.EV_MINUS_2P5,
                EV.EV_MINUS_2,
                EV.EV_MINUS_1P5,
                EV.EV_MINUS_1,
                EV.EV_MINUS_0P5,
                EV.EV_0,
                EV.EV_0P5,
                EV.EV_1,
                EV.EV_1P5,
                EV.EV_2,
                EV.EV_2P5,
                EV.EV_3,
                EV.EV_3P5,
                EV.EV_4
        });
    }

    /**
     * AEB_3 is also the fallback both EV interval methods use when the camera's AEB count matches
     * no enum value.
     */
    @Override
    public AEB getDefaultAEB(CaptureMode captureMode) {
        return AEB.AEB_3;
    }

    /**
     * The count picked here drives getDefaultEVInterval and getSupportEVIntervalList, which read
     * it back from the camera.
     */
    @Override
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return ObjectList4b.asList(
                AEB.AEB_3,
                AEB.AEB_5,
                AEB.AEB_7,
                AEB.AEB_9
        );
    }

    /**
     * Reads the AEB frame count stored on the camera for the mode and treats an unmatched value as
     * AEB_3. Three frames map to EV_INTERVAL_20, five to EV_INTERVAL_10, and any other count to
     * EV_INTERVAL_6. Each default lies in the matching list of getSupportEVIntervalList.
     */
    @Override
    public EVInterval getDefaultEVInterval(CaptureMode captureMode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aeb)) {
            return EVInterval.EV_INTERVAL_20;
        }
        if (AEB.AEB_5.equals(aeb)) {
            return EVInterval.EV_INTERVAL_10;
        }
        return EVInterval.EV_INTERVAL_6;
    }

    /**
     * The widest interval shrinks as the frame count grows: 3 frames reach EV_INTERVAL_40 with 12
     * entries, 5 reach 20 with 6, 7 reach 13 with 4, and 9 reach 10 with 3.
     */
    @Override
    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        AEB aeb = AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
        if (aeb == null) {
            aeb = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(aeb)) {
            return ImmutableLists.immutableListOf(new EVInterval[]{
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20,
                    EVInterval.EV_INTERVAL_23,
                    EVInterval.EV_INTERVAL_26,
                    EVInterval.EV_INTERVAL_30,
                    EVInterval.EV_INTERVAL_33,
                    EVInterval.EV_INTERVAL_36,
                    EVInterval.EV_INTERVAL_40
            });
        }
        if (AEB.AEB_5.equals(aeb)) {
            return ObjectList6j.asList(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13,
                    EVInterval.EV_INTERVAL_16,
                    EVInterval.EV_INTERVAL_20
            );
        }
        if (AEB.AEB_7.equals(aeb)) {
            return ObjectList4E2.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10,
                    EVInterval.EV_INTERVAL_13
            );
        }
        if (AEB.AEB_9.equals(aeb)) {
            return ObjectList3B2.of(
                    EVInterval.EV_INTERVAL_3,
                    EVInterval.EV_INTERVAL_6,
                    EVInterval.EV_INTERVAL_10
            );
        }
        return Collections.emptyList();
    }

    /**
     * Only RECORD_NORMAL, LOOPER_RECORDING and the live modes get real choices. Every other mode
     * gets a one-element list holding its default, so the picker cannot move away from it.
     */
    @Override
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING: {
                // 5760 x 2880 at 30, 25 and 24 fps, then 3840 x 1920 at 30 and 50 fps, then 3008 x
                // 1504 at 100 fps. The 30 fps default comes first.
                return ArgsToList6M.pack(
                    RecordResolution.CAPTURE_5760_2880_30FPS,
                    RecordResolution.CAPTURE_5760_2880_25FPS,
                    RecordResolution.CAPTURE_5760_2880_24FPS,
                    RecordResolution.CAPTURE_3840_1920_30FPS,
                    RecordResolution.CAPTURE_3840_1920_50FPS,
                    RecordResolution.CAPTURE_3008_1504_100FPS
                );
            }
            case LIVE_ANIMATION:
            case LIVE: {
                // Ordered smallest to largest. The 1280P default is last, and each entry has its
                // own case in getLiveParams.
                return ArgsToList4P.pack(
                        RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1,
                        RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1
                );
            }
            default: {
                // For example, HDR_RECORD gives a single CAPTURE_5760_2880_25FPS entry and
                // BULLETTIME a single CAPTURE_3008_1504_100FPS entry.
                return ArgsToList1F.pack(
                        getDefaultRecordResolution(captureMode)
                );
            }
        }
    }

    /**
     * Never returns null, because the default branch answers every mode without its own case. The
     * preview, live and shutter paths rely on this when the selector returns null.
     */
    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        switch (captureMode) {
            case HDR_RECORD: {
                return RecordResolution.CAPTURE_5760_2880_25FPS;
            }
            case BULLETTIME: {
                return RecordResolution.CAPTURE_3008_1504_100FPS;
            }
            case LIVE:
            case LIVE_ANIMATION: {
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            }
            default: {
                return RecordResolution.CAPTURE_5760_2880_30FPS;
            }
        }
    }

    /**
     * DURATION_3M is the default for every mode and appears in the looper list.
     */
    @Override
    public RecordDuration getDefaultRecordDuration(CaptureMode captureMode) {
        return RecordDuration.DURATION_3M;
    }

    /**
     * Only looper recording has choices, from 1 to 30 minutes; other modes get an empty list.
     */
    @Override
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING: {
                return ArgsToList8F.pack(
                        RecordDuration.DURATION_1M,
                        RecordDuration.DURATION_3M,
                        RecordDuration.DURATION_5M,
                        RecordDuration.DURATION_10M,
                        RecordDuration.DURATION_15M,
                        RecordDuration.DURATION_20M,
                        RecordDuration.DURATION_25M,
                        RecordDuration.DURATION_30M
                );
            }
            default:
                return Collections.emptyList();

        }
    }

    /**
     * OFF is the default for every mode.
     */
    @Override
    public RawType getDefaultRawType(CaptureMode captureMode) {
        return RawType.OFF;
    }

    /**
     * CAPTURE_NORMAL adds PURESHOT. Every other mode, video included, gets OFF and DNG, though
     * getSupportCaptureSettings lists RAW_TYPE only for photo-style modes.
     */
    @Override
    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        switch (captureMode) {
            case CAPTURE_NORMAL: {
                return ObjectList3E.of(
                        RawType.OFF,
                        RawType.DNG,
                        RawType.PURESHOT
                );
            }
            default: {
                return ObjectList2.of(
                        RawType.OFF,
                        RawType.DNG
                );
            }
        }
    }

    /**
     * BITRATE8 is the highest of the four choices offered below.
     */
    @Override
    public LiveBitrate getDefaultLiveBitrate(CaptureMode captureMode) {
        return LiveBitrate.BITRATE8;
    }

    @Override
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        return ObjectList4l.asList(
                LiveBitrate.BITRATE2,
                LiveBitrate.BITRATE4,
                LiveBitrate.BITRATE6,
                LiveBitrate.BITRATE8
        );
    }

    /**
     * Both this and getDefaultHdrStatus return the base-class default unchanged.
     */
    @Override
    public InternalSplicing getDefaultInternalSplicing(CaptureMode captureMode) {
        return super.getDefaultInternalSplicing(captureMode);
    }

    @Override
    public HdrStatus getDefaultHdrStatus(CaptureMode captureMode) {
        return super.getDefaultHdrStatus(captureMode);
    }
}
