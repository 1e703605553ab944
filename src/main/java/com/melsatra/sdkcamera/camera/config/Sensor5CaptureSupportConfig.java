/*
 * Answers a capture framework's questions for one camera: which capture modes exist, which
 * settings each mode shows, which values each setting may take, what the defaults are, and which
 * preview, live-stream and asset parameters rendering should use. Most answers are fixed tables
 * chosen by a switch on CaptureMode. A few read current state through the inherited baseCamera,
 * RecordResolutionSelector or ExposureHelper, so the same call can answer differently after the
 * camera changes. Many methods must stay consistent with each other: every default lies inside its
 * matching list. The pano exposure list follows the exposure list, and the video shutter list
 * follows the resolved frame rate. Every resolution lookup falls back to
 * getDefaultRecordResolution, which never returns null.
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
 * Holds no fields of its own. Every answer comes from the mode argument, fixed tables, or state
 * read through baseCamera at call time, so an instance can be queried repeatedly and in any order.
 */
public final class Sensor5CaptureSupportConfig extends CaptureSupportConfig {
    /**
     * The camera passed here is what every this.baseCamera read below uses: the selfie flag, media
     * offset, first stream resolution and AEB count, plus the selectors and helpers built from it.
     */
    public Sensor5CaptureSupportConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    /**
     * The same two modes come back on every call, in this order.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<CaptureMode> getSupportPhotoCaptureMode() {
        // getSupportCaptureSettings and the other per-mode methods also answer for modes that are
        // not listed here.
        return ImmutableLists.immutableListOf(CaptureMode.CAPTURE_NORMAL, CaptureMode.HDR_CAPTURE);
    }

    /**
     * Both live modes share one branch in every switch below: the same settings, the AUTO-only
     * exposure list, the four 2:1 live resolutions and the 1280P default. They therefore behave
     * identically apart from the mode value itself.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.LIVE, CaptureMode.LIVE_ANIMATION);
    }

    /**
     * LOOPER_RECORDING and TIME_SHIFT have branches in the settings, resolution and shutter
     * methods below even though only these two video modes are listed.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<CaptureMode> getSupportVideoCaptureMode() {
        return ImmutableLists.immutableListOf(CaptureMode.RECORD_NORMAL, CaptureMode.TIMELAPSE);
    }

    /**
     * The rule type is fixed. It depends on neither the mode nor any camera state.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public final AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_RS;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<CaptureMode> getAllSupportCaptureMode() {
        return super.getAllSupportCaptureMode();
    }

    /**
     * Every mode uses the fullscreen ratio. The argument is never read.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public boolean useFullscreenPlayerScreenRatio(CaptureMode currentCaptureMode) {
        return true;
    }

    /**
     * Gestures stay enabled for every mode. The argument is never read.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public boolean isGestureEnable(CaptureMode currentCaptureMode) {
        return true;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public boolean useDefaultPlayerConstraint() {
        return true;
    }

    /**
     * Both arguments are ignored, and every mode and ratio gets 0, as in getPreviewStabType below.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public int getPreviewFitMode(CaptureMode currentCaptureMode, boolean usePhotoRatio) {
        return 0;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public int getPreviewStabType(CaptureMode currentCaptureMode, boolean usePhotoRatio) {
        return 0;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public int getPreviewGyroType(CaptureMode currentCaptureMode, boolean usePhotoRatio) {
        // The gyro type depends only on whether the camera is a selfie unit. The mode and ratio
        // arguments are ignored.
        if (this.baseCamera.isSelfie()) {
            return 37;
        }
        return 36;
    }

    /**
     * Fixed for every mode and ratio. The same value 2 is returned by getPreviewStitchType and
     * getRenderModelType.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public int getPreviewFileType(CaptureMode currentCaptureMode, boolean usePhotoRatio) {
        return 2;
    }

    /**
     * isLive is tested before loadHighQuality, so a call with both true gets the live parameters
     * with a last argument of 0. isExport is never read. The second stream is 480x240 at 30 fps in
     * all three branches, and only the high-quality branch passes 1 as the last argument.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public PreviewParams getPreviewParams(CaptureMode currentCaptureMode, boolean isLive, boolean loadHighQuality, boolean isExport) {
        // This falls back to the default resolution when none resolves for the mode, so
        // recordResolution is never null below.
        RecordResolution recordResolution = new RecordResolutionSelector(this.baseCamera, supportNewCaptureControlFlow()).getRecordResolution(currentCaptureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(currentCaptureMode);
        }
        // The lookup can yield null when the record resolution has no matching stream. The live
        // and high-quality branches substitute their own stream in that case.
        StreamResolution fromCameraValue = StreamResolution.getFromCameraValue(recordResolution.nativeValue);
        if (isLive) {
            if (fromCameraValue == null) {
                // The live fallback is 1920x960 at 30 fps. It is not derived from the 1280P live
                // default that getDefaultRecordResolution supplies.
                fromCameraValue = StreamResolution.STREAM_1920_960_30FPS;
            }
            return new PreviewParams(fromCameraValue, StreamResolution.STREAM_480_240_30FPS, 0);
        } else if (loadHighQuality) {
            if (fromCameraValue == null) {
                // The high-quality fallback, 6400x3200 at 25 fps, is the largest stream this
                // method uses.
                fromCameraValue = StreamResolution.STREAM_6400_3200_25FPS;
            }
            return new PreviewParams(fromCameraValue, StreamResolution.STREAM_480_240_30FPS, 1);
        } else {
            // The plain preview always uses 1440x720, whatever record resolution is set.
            return new PreviewParams(StreamResolution.STREAM_1440_720_30FPS, StreamResolution.STREAM_480_240_30FPS, 0);
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public int getPreviewStitchType(CaptureMode currentCaptureMode, boolean usePhotoRatio) {
        return 2;
    }

    /**
     * fps and bitrate pass through unchanged. Only the width and height come from the resolved
     * record resolution, and the resolution's own fps field is never used here.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public LiveStream.LiveStreamParams getLiveParams(CaptureMode currentCaptureMode, int fps, int bitrate) {
        // This resolves the same way as getPreviewParams, with the default as a fallback, so the
        // switch never sees null.
        RecordResolution recordResolution = new RecordResolutionSelector(this.baseCamera, supportNewCaptureControlFlow()).getRecordResolution(currentCaptureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(currentCaptureMode);
        }
        // Live resolutions map to a 2:1 frame whose width is twice the named height, for example
        // 1080P gives 2160x1080. Any other resolution passes its own width and height through.
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1440, 720, fps, bitrate);
            case CAPTURE_960P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(1920, 960, fps, bitrate);
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2160, 1080, fps, bitrate);
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                return new LiveStream.LiveStreamParams(2560, 1280, fps, bitrate);
            // This branch is reached whenever the mode resolves to a non-live resolution. For
            // example, RECORD_NORMAL with nothing selected falls back to CAPTURE_5888_2880_30FPS,
            // and that constant's own width and height fields are passed.
            default:
                return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, fps, bitrate);
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public int getRenderModelType(CaptureMode currentCaptureMode, boolean usePhotoRatio) {
        return 2;
    }

    /**
     * A new AssetInfo is built on every call. Both arguments are ignored, so every mode and ratio
     * gets the same fields apart from those read from baseCamera.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public AssetInfo getConvertAssetInfo(CaptureMode mode, boolean usePhotoRatio) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isInsFormat = Boolean.TRUE;
        assetInfo.isVideo = Boolean.TRUE;
        // Offset and selfie flag are read from the camera at call time, so the returned info
        // follows the camera's current state.
        assetInfo.offset = this.baseCamera.getMediaOffset();
        assetInfo.isSelfie = this.baseCamera.isSelfie();
        // The camera name is fixed to ONERS whatever camera baseCamera reports.
        assetInfo.captureCameraName = CameraType.ONERS.type;
        // The stream is read once, so every comparison below tests the same value.
        StreamResolution curFirstStreamResolution = this.baseCamera.getCurFirstStreamResolution();
        // The crop window is filled in only when the camera reports a first stream resolution.
        // Otherwise those fields keep whatever AssetInfo starts with.
        if (curFirstStreamResolution != null) {
            // The source crop window is the same 3264 square for every reported stream. Only the
            // destination size varies by stream.
            assetInfo.cropWindowSrcWidth = 3264;
            assetInfo.cropWindowSrcHeight = 3264;
            // The 1440x720 preview stream is the one case where the destination equals the source,
            // 3264 by 3264.
            if (curFirstStreamResolution == StreamResolution.STREAM_1440_720_30FPS) {
                assetInfo.cropWindowDstWidth = 3264;
                assetInfo.cropWindowDstHeight = 3264;
            } else if (ImmutableLists.immutableListOf(StreamResolution.STREAM_1920_960_30FPS, StreamResolution.STREAM_2560_1280_30FPS, StreamResolution.STREAM_3840_1920_30FPS, StreamResolution.STREAM_3040_1520_50FPS).contains(curFirstStreamResolution)) {
                assetInfo.cropWindowDstWidth = 3328;
                assetInfo.cropWindowDstHeight = 3328;
            } else if (curFirstStreamResolution == StreamResolution.STREAM_5888_2880_30FPS) {
                assetInfo.cropWindowDstWidth = 3136;
                assetInfo.cropWindowDstHeight = 3072;
            } else {
                assetInfo.cropWindowDstWidth = 3200;
                assetInfo.cropWindowDstHeight = 3200;
            }
        }
        // Lens count and type are set whether or not a stream was reported, so they are present
        // even when the crop fields were left untouched.
        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = 62;
        return assetInfo;
    }

    /**
     * A new ArrayList is built per call, so a caller may change it without affecting later calls.
     * Entries come back in the order they are added, which is the order callers receive them.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode currentCaptureMode) {
        ArrayList arrayList = new ArrayList();
        // A null mode throws NullPointerException at this switch, as Java does for any switch on a
        // null enum. The other per-mode methods with a switch behave the same way.
        switch (currentCaptureMode) {
            // These three photo modes share one list. Photo lists end with RAW_TYPE and video
            // lists end with GAMMA_MODE, so a mode never offers both.
            case CAPTURE_NORMAL:
            case STARLAPSE_SHOOTING:
            case BURST:
                arrayList.add(CaptureSetting.EXPOSURE);
                arrayList.add(CaptureSetting.PANO_EXPOSURE_MODE);
                arrayList.add(CaptureSetting.ISO);
                arrayList.add(CaptureSetting.ISO_TOP_LIMIT);
                arrayList.add(CaptureSetting.SHUTTER);
                arrayList.add(CaptureSetting.EV);
                arrayList.add(CaptureSetting.WB);
                arrayList.add(CaptureSetting.RAW_TYPE);
                return arrayList;
            // Identical to the normal photo list, except that INTERVAL comes first. Its values
            // come from the INTERVAL_SHOOTING branch of getSupportIntervalList.
            case INTERVAL_SHOOTING:
                arrayList.add(CaptureSetting.INTERVAL);
                arrayList.add(CaptureSetting.EXPOSURE);
                arrayList.add(CaptureSetting.PANO_EXPOSURE_MODE);
                arrayList.add(CaptureSetting.ISO);
                arrayList.add(CaptureSetting.ISO_TOP_LIMIT);
                arrayList.add(CaptureSetting.SHUTTER);
                arrayList.add(CaptureSetting.EV);
                arrayList.add(CaptureSetting.WB);
                arrayList.add(CaptureSetting.RAW_TYPE);
                return arrayList;
            // HDR capture offers bracketing settings in place of ISO, shutter and EV, to match its
            // exposure list, which is AUTO only.
            case HDR_CAPTURE:
                arrayList.add(CaptureSetting.EXPOSURE);
                arrayList.add(CaptureSetting.AEB);
                arrayList.add(CaptureSetting.EV_INTERVAL);
                arrayList.add(CaptureSetting.WB);
                arrayList.add(CaptureSetting.RAW_TYPE);
                return arrayList;
            // Night scene offers only exposure, WB and raw type. Its exposure list holds AUTO
            // alone, so there is no manual control to show.
            case NIGHT_SCENE:
                arrayList.add(CaptureSetting.EXPOSURE);
                arrayList.add(CaptureSetting.WB);
                arrayList.add(CaptureSetting.RAW_TYPE);
                return arrayList;
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                arrayList.add(CaptureSetting.RECORD_RESOLUTION);
                // Only looper recording gets a duration setting, placed right after resolution.
                // This matches getSupportRecordDurationList, which is empty for every other mode.
                if (currentCaptureMode == CaptureMode.LOOPER_RECORDING) {
                    arrayList.add(CaptureSetting.RECORD_DURATION);
                }
                arrayList.add(CaptureSetting.EXPOSURE);
                arrayList.add(CaptureSetting.PANO_EXPOSURE_MODE);
                arrayList.add(CaptureSetting.ISO);
                arrayList.add(CaptureSetting.ISO_TOP_LIMIT);
                arrayList.add(CaptureSetting.SHUTTER);
                arrayList.add(CaptureSetting.EV);
                arrayList.add(CaptureSetting.WB);
                arrayList.add(CaptureSetting.GAMMA_MODE);
                return arrayList;
            // Timelapse adds INTERVAL right after resolution, and getSupportIntervalList has a
            // matching TIMELAPSE branch with eight values.
            case TIMELAPSE:
                arrayList.add(CaptureSetting.RECORD_RESOLUTION);
                arrayList.add(CaptureSetting.INTERVAL);
                arrayList.add(CaptureSetting.EXPOSURE);
                arrayList.add(CaptureSetting.PANO_EXPOSURE_MODE);
                arrayList.add(CaptureSetting.ISO);
                arrayList.add(CaptureSetting.ISO_TOP_LIMIT);
                arrayList.add(CaptureSetting.SHUTTER);
                arrayList.add(CaptureSetting.EV);
                arrayList.add(CaptureSetting.WB);
                arrayList.add(CaptureSetting.GAMMA_MODE);
                return arrayList;
            // The same as RECORD_NORMAL, without the looper-only duration setting.
            case TIME_SHIFT:
                arrayList.add(CaptureSetting.RECORD_RESOLUTION);
                arrayList.add(CaptureSetting.EXPOSURE);
                arrayList.add(CaptureSetting.PANO_EXPOSURE_MODE);
                arrayList.add(CaptureSetting.ISO);
                arrayList.add(CaptureSetting.ISO_TOP_LIMIT);
                arrayList.add(CaptureSetting.SHUTTER);
                arrayList.add(CaptureSetting.EV);
                arrayList.add(CaptureSetting.WB);
                arrayList.add(CaptureSetting.GAMMA_MODE);
                return arrayList;
            // Live modes expose no exposure-mode choice beyond AUTO, so only bitrate, resolution,
            // EV and WB are listed.
            case LIVE:
            case LIVE_ANIMATION:
                arrayList.add(CaptureSetting.LIVE_BITRATE);
                arrayList.add(CaptureSetting.RECORD_RESOLUTION);
                arrayList.add(CaptureSetting.EV);
                arrayList.add(CaptureSetting.WB);
                return arrayList;
            // Any other mode, HDR_RECORD for example, gets an empty list, even though methods such
            // as getDefaultGammaMode still give it a value.
            default:
                return arrayList;
        }
    }

    /**
     * A new ArrayList is built per call. Both getSupportPanoExposureModeList and the callers that
     * show exposure choices read it.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<Exposure> getSupportExposureList(CaptureMode currentCaptureMode) {
        // The default branch is the only place ADAPTIVE appears, and
        // getSupportPanoExposureModeList depends on it.
        ArrayList arrayList = new ArrayList();
        switch (currentCaptureMode) {
            // These four modes get AUTO only. This keeps ADAPTIVE out and so empties their pano
            // exposure list: HDR_CAPTURE, for example, gets no pano setting.
            case HDR_CAPTURE:
            case NIGHT_SCENE:
            case LIVE:
            case LIVE_ANIMATION:
                arrayList.add(Exposure.AUTO);
                break;
            // Every other mode gets all five, including unlisted ones such as BURST and
            // TIME_SHIFT. STARLAPSE_SHOOTING's default, MANUAL, is among them.
            default:
                arrayList.add(Exposure.AUTO);
                arrayList.add(Exposure.MANUAL);
                arrayList.add(Exposure.ISO_FIRST);
                arrayList.add(Exposure.SHUTTER_FIRST);
                arrayList.add(Exposure.ADAPTIVE);
                break;
        }
        return arrayList;
    }

    /**
     * AEB_3, the default from getDefaultAEB and the fallback for an unknown count, is the first
     * entry.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<AEB> getSupportAEBList(CaptureMode currentCaptureMode) {
        // The same four bracket counts apply to every mode.
        return ImmutableLists.immutableListOf(AEB.AEB_3, AEB.AEB_5, AEB.AEB_7, AEB.AEB_9);
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<EVInterval> getSupportEVIntervalList(CaptureMode currentCaptureMode) {
        // The offered intervals depend on the bracket count the camera currently holds for this
        // mode. A count that maps to no AEB is treated as three shots. More shots means fewer and
        // narrower choices: 3 shots go up to EV_INTERVAL_40, 5 to 20, 7 to 13 and 9 to 10.
        AEB nativeValueOf = AEB.nativeValueOf(this.baseCamera.getAEBCaptureNum(currentCaptureMode.nativeValue));
        if (nativeValueOf == null) {
            nativeValueOf = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(nativeValueOf)) {
            return ImmutableLists.immutableListOf(new EVInterval[]{EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20, EVInterval.EV_INTERVAL_23, EVInterval.EV_INTERVAL_26, EVInterval.EV_INTERVAL_30, EVInterval.EV_INTERVAL_33, EVInterval.EV_INTERVAL_36, EVInterval.EV_INTERVAL_40});
        }
        if (AEB.AEB_5.equals(nativeValueOf)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13, EVInterval.EV_INTERVAL_16, EVInterval.EV_INTERVAL_20);
        } else if (AEB.AEB_7.equals(nativeValueOf)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10, EVInterval.EV_INTERVAL_13);
        } else if (AEB.AEB_9.equals(nativeValueOf)) {
            return ImmutableLists.immutableListOf(EVInterval.EV_INTERVAL_3, EVInterval.EV_INTERVAL_6, EVInterval.EV_INTERVAL_10);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * The same 17 values apply to every mode: -4 to +4 in half steps, with the default EV_0 in the
     * middle.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<EV> getSupportEVList(CaptureMode currentCaptureMode) {
        return ImmutableLists.immutableListOf(new EV[]{EV.EV_MINUS_4, EV.EV_MINUS_3P5, EV.EV_MINUS_3, EV.EV_MINUS_2P5, EV.EV_MINUS_2, EV.EV_MINUS_1P5, EV.EV_MINUS_1, EV.EV_MINUS_0P5, EV.EV_0, EV.EV_0P5, EV.EV_1, EV.EV_1P5, EV.EV_2, EV.EV_2P5, EV.EV_3, EV.EV_3P5, EV.EV_4});
    }

    /**
     * The same list applies to every mode. WB_AUTO, the default, comes first, followed by fixed
     * temperatures in rising order: 200K steps up to 4000K, then 500K steps up to 10000K.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<WB> getSupportWBList(CaptureMode currentCaptureMode) {
        return ImmutableLists.immutableListOf(new WB[]{WB.WB_AUTO, WB.WB_2000K, WB.WB_2200K, WB.WB_2400K, WB.WB_2600K, WB.WB_2800K, WB.WB_3000K, WB.WB_3200K, WB.WB_3400K, WB.WB_3600K, WB.WB_3800K, WB.WB_4000K, WB.WB_4500K, WB.WB_5000K, WB.WB_5500K, WB.WB_6000K, WB.WB_6500K, WB.WB_7000K, WB.WB_7500K, WB.WB_8000K, WB.WB_8500K, WB.WB_9000K, WB.WB_9500K, WB.WB_10000K});
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode currentCaptureMode) {
        // Pano exposure is offered only when ADAPTIVE is in the exposure list for this mode.
        // Adding or removing ADAPTIVE there turns this setting on or off as well.
        if (getSupportExposureList(currentCaptureMode).contains(Exposure.ADAPTIVE)) {
            return ImmutableLists.immutableListOf(PanoExposureMode.OFF, PanoExposureMode.ON);
        }
        return Collections.emptyList();
    }

    /**
     * isExposureModeSupported is inherited and is the only gate. The mode has no other effect on
     * the values.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<ISO> getSupportISOList(CaptureMode currentCaptureMode) {
        // The list is empty whenever isExposureModeSupported rejects the mode, even though the
        // array below is always built.
        return !isExposureModeSupported(currentCaptureMode) ? Collections.emptyList() : ImmutableLists.immutableListOf(new ISO[]{ISO.ISO_AUTO, ISO.ISO_100, ISO.ISO_125, ISO.ISO_160, ISO.ISO_200, ISO.ISO_250, ISO.ISO_320, ISO.ISO_400, ISO.ISO_500, ISO.ISO_640, ISO.ISO_800, ISO.ISO_1000, ISO.ISO_1250, ISO.ISO_1600, ISO.ISO_2000, ISO.ISO_2500, ISO.ISO_3200});
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode currentCaptureMode) {
        // The top-limit list offers no AUTO entry, while getDefaultISOTopLimit returns
        // ISO_TOP_LIMIT_AUTO.
        return !isExposureModeSupported(currentCaptureMode) ? Collections.emptyList() : ImmutableLists.immutableListOf(ISOTopLimit.ISO_TOP_LIMIT_400, ISOTopLimit.ISO_TOP_LIMIT_800, ISOTopLimit.ISO_TOP_LIMIT_1600, ISOTopLimit.ISO_TOP_LIMIT_3200);
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        RecordResolution recordResolution;
        // Ordered from AUTO through the shortest to the longest exposure. The filters below keep
        // this order.
        List<Shutter> immutableListOf = ImmutableLists.immutableListOf(new Shutter[]{Shutter.SHUTTER_AUTO, Shutter.SHUTTER_1_8000, Shutter.SHUTTER_1_6400, Shutter.SHUTTER_1_5000, Shutter.SHUTTER_1_4000, Shutter.SHUTTER_1_3200, Shutter.SHUTTER_1_2500, Shutter.SHUTTER_1_2000, Shutter.SHUTTER_1_1600, Shutter.SHUTTER_1_1250, Shutter.SHUTTER_1_1000, Shutter.SHUTTER_1_800, Shutter.SHUTTER_1_640, Shutter.SHUTTER_1_500, Shutter.SHUTTER_1_400, Shutter.SHUTTER_1_320, Shutter.SHUTTER_1_240, Shutter.SHUTTER_1_200, Shutter.SHUTTER_1_160, Shutter.SHUTTER_1_120, Shutter.SHUTTER_1_100, Shutter.SHUTTER_1_80, Shutter.SHUTTER_1_60, Shutter.SHUTTER_1_50, Shutter.SHUTTER_1_40, Shutter.SHUTTER_1_30, Shutter.SHUTTER_1_25, Shutter.SHUTTER_1_24, Shutter.SHUTTER_1_15, Shutter.SHUTTER_1_12P5, Shutter.SHUTTER_1_10, Shutter.SHUTTER_1_8, Shutter.SHUTTER_1_6P25, Shutter.SHUTTER_1_5, Shutter.SHUTTER_1_3, Shutter.SHUTTER_1_2P5, Shutter.SHUTTER_1_2, Shutter.SHUTTER_1_1P67, Shutter.SHUTTER_1_1P25, Shutter.SHUTTER_1, Shutter.SHUTTER_1P3, Shutter.SHUTTER_1P6, Shutter.SHUTTER_2, Shutter.SHUTTER_2P5, Shutter.SHUTTER_3, Shutter.SHUTTER_3P2, Shutter.SHUTTER_4, Shutter.SHUTTER_5, Shutter.SHUTTER_6, Shutter.SHUTTER_7, Shutter.SHUTTER_8, Shutter.SHUTTER_9, Shutter.SHUTTER_10, Shutter.SHUTTER_13, Shutter.SHUTTER_15, Shutter.SHUTTER_20, Shutter.SHUTTER_25, Shutter.SHUTTER_30, Shutter.SHUTTER_40, Shutter.SHUTTER_50, Shutter.SHUTTER_60, Shutter.SHUTTER_80, Shutter.SHUTTER_100, Shutter.SHUTTER_120});
        // The base list is built before the switch, so modes that end up with an empty result
        // still build it.
        switch (captureMode) {
            case CAPTURE_NORMAL:
            case STARLAPSE_SHOOTING:
            case INTERVAL_SHOOTING:
                // The full list applies here without a frame-rate limit.
                return !isExposureModeSupported(captureMode) ? Collections.emptyList() : immutableListOf;
            case BURST:
                // Burst keeps only entries whose nativeValue is at most 0.125, so a value of 0.125
                // itself stays. Unlike the video branch, SHUTTER_AUTO gets no exemption here and
                // must pass the same test.
                return !isExposureModeSupported(captureMode) ? Collections.emptyList() : (List) immutableListOf.stream().filter(shutter -> {
                    return shutter.nativeValue <= 0.125d;
                }).collect(Collectors.toList());
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
            case TIMELAPSE:
            case TIME_SHIFT:
                // The frame-rate limit comes from the resolution currently resolved for this mode,
                // falling back to the default. Changing the resolution therefore changes which
                // shutters are offered, so callers should query again after a resolution change.
                RecordResolution recordResolution2 = new RecordResolutionSelector(this.baseCamera, supportNewCaptureControlFlow()).getRecordResolution(captureMode);
                if (recordResolution2 == null) {
                    recordResolution = getDefaultRecordResolution(captureMode);
                } else {
                    recordResolution = recordResolution2;
                }
                // fps is copied into a local because the filter lambda below can only capture an
                // effectively final value.
                int fps = recordResolution.fps;
                // The resolution lookup above runs even when this check then returns an empty
                // list.
                if (!isExposureModeSupported(captureMode)) {
                    return Collections.emptyList();
                }
                // Only exposure times no longer than one frame at the recording frame rate
                return (List) immutableListOf.stream().filter(shutter2 -> {
                    // SHUTTER_AUTO is kept whatever its nativeValue. Every other entry passes only
                    // when 1 / nativeValue reaches the frame rate. At 30 fps, SHUTTER_1_30 passes
                    // (30 >= 30) and SHUTTER_1_25 drops out (25 < 30). At 24 fps, SHUTTER_1_24 is
                    // the longest fixed entry kept.
                    return shutter2 == Shutter.SHUTTER_AUTO || 1.0d / shutter2.nativeValue >= ((double) fps);
                }).collect(Collectors.toList());
            // Live, HDR capture, night scene and any unlisted mode get no shutter choices,
            // matching their setting lists, none of which contains SHUTTER.
            default:
                return Collections.emptyList();
        }
    }

    /**
     * No mode offers shutter-mode choices. The mode argument is never read.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List getSupportShutterModeList(CaptureMode currentCaptureMode) {
        return Collections.emptyList();
    }

    /**
     * All three gamma modes apply to every mode, including photo modes whose setting lists omit
     * GAMMA_MODE. Both defaults from getDefaultGammaMode, STAND and VIVID, are in the list.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return ImmutableLists.immutableListOf(GammaMode.STAND, GammaMode.VIVID, GammaMode.LOG);
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List getSupportILogStatusList(CaptureMode captureMode) {
        return super.getSupportILogStatusList(captureMode);
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<Interval> getSupportIntervalList(CaptureMode currentCaptureMode) {
        switch (currentCaptureMode) {
            case INTERVAL_SHOOTING:
                // The two interval lists differ. Only timelapse offers the sub-3 values 0.5, 1 and
                // 2, and only interval shooting lacks them.
                return ImmutableLists.immutableListOf(Interval.INTERVAL_3, Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            case TIMELAPSE:
                return ImmutableLists.immutableListOf(Interval.INTERVAL_0P5, Interval.INTERVAL_1, Interval.INTERVAL_2, Interval.INTERVAL_5, Interval.INTERVAL_10, Interval.INTERVAL_30, Interval.INTERVAL_60, Interval.INTERVAL_120);
            // Other modes get an empty list, though getDefaultInterval still returns INTERVAL_3
            // for them.
            default:
                return Collections.emptyList();
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List getSupportPhotoResolutionList(CaptureMode captureMode) {
        return super.getSupportPhotoResolutionList(captureMode);
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<RawType> getSupportRawTypeList(CaptureMode currentCaptureMode) {
        switch (currentCaptureMode) {
            case CAPTURE_NORMAL:
                // Only normal capture offers both DNG and PURESHOT. HDR drops DNG, and every other
                // mode drops PURESHOT.
                return ImmutableLists.immutableListOf(RawType.OFF, RawType.DNG, RawType.PURESHOT);
            case HDR_CAPTURE:
                return ImmutableLists.immutableListOf(RawType.OFF, RawType.PURESHOT);
            // For example, BURST, INTERVAL_SHOOTING and NIGHT_SCENE get OFF and DNG. The default
            // OFF from getDefaultRawType is in every branch.
            default:
                return ImmutableLists.immutableListOf(RawType.OFF, RawType.DNG);
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        switch (captureMode) {
            case RECORD_NORMAL:
            case LOOPER_RECORDING:
                // Normal and looper recording share one list, which includes the default 5888x2880
                // at 30 fps.
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_6144_3072_24FPS, RecordResolution.CAPTURE_6144_3072_25FPS, RecordResolution.CAPTURE_5888_2880_30FPS, RecordResolution.CAPTURE_3840_1920_24FPS, RecordResolution.CAPTURE_3840_1920_25FPS, RecordResolution.CAPTURE_3968_1920_30FPS, RecordResolution.CAPTURE_3040_1520_50FPS);
            case TIMELAPSE:
            case TIME_SHIFT:
                // Timelapse and time shift offer only the two 30 fps resolutions.
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_5888_2880_30FPS, RecordResolution.CAPTURE_3968_1920_30FPS);
            case LIVE:
            case LIVE_ANIMATION:
                // These are the four live resolutions that getLiveParams maps to fixed 2:1 frames,
                // from 1440x720 up to 2560x1280. The default, 1280P, is last.
                return ImmutableLists.immutableListOf(RecordResolution.CAPTURE_720P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_960P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_1080P_30FPS_LIVE_2_1, RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1);
            // For example, CAPTURE_NORMAL or HDR_RECORD gets a one-entry list holding
            // CAPTURE_5888_2880_30FPS.
            default:
                // Modes without a list of their own offer exactly their default resolution.
                return ImmutableLists.immutableListOf(getDefaultRecordResolution(captureMode));
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        switch (captureMode) {
            case LOOPER_RECORDING:
                // DURATION_3M, the default returned by getDefaultRecordDuration, is in this list.
                return ImmutableLists.immutableListOf(RecordDuration.DURATION_1M, RecordDuration.DURATION_3M, RecordDuration.DURATION_5M, RecordDuration.DURATION_10M, RecordDuration.DURATION_15M, RecordDuration.DURATION_20M, RecordDuration.DURATION_25M, RecordDuration.DURATION_30M);
            default:
                // Every mode except looper recording gets no durations, matching the settings
                // list, which adds RECORD_DURATION only for looper recording.
                return Collections.emptyList();
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<InternalSplicing> getSupportInternalSplicingList(CaptureMode captureMode) {
        return super.getSupportInternalSplicingList(captureMode);
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        // BITRATE8, the default returned by getDefaultLiveBitrate, is the last entry here.
        return ImmutableLists.immutableListOf(LiveBitrate.BITRATE2, LiveBitrate.BITRATE4, LiveBitrate.BITRATE6, LiveBitrate.BITRATE8);
    }

    /**
     * Only starlapse defaults to MANUAL. That choice also drives the ISO_400 and SHUTTER_60
     * defaults chosen below when no exposure is stored.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public Exposure getDefaultExposure(CaptureMode currentCaptureMode) {
        switch (currentCaptureMode) {
            case STARLAPSE_SHOOTING:
                return Exposure.MANUAL;
            default:
                return Exposure.AUTO;
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public ISO getDefaultISO(CaptureMode currentCaptureMode) {
        // This reads the exposure the camera currently holds for the mode, and falls back to the
        // mode default when there is none. Because the starlapse default is MANUAL, starlapse gets
        // ISO 400 until its exposure is changed away from manual.
        Exposure exposure = ExposureHelper.getExposure(currentCaptureMode, this.baseCamera, currentCaptureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(currentCaptureMode);
        }
        // Example: STARLAPSE_SHOOTING with no stored exposure falls back to MANUAL and yields
        // ISO_400. CAPTURE_NORMAL yields ISO_AUTO whatever exposure is stored.
        return (currentCaptureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) ? ISO.ISO_400 : ISO.ISO_AUTO;
    }

    /**
     * The same for every mode. It is not an entry of getSupportISOTopLimitList.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public ISOTopLimit getDefaultISOTopLimit(CaptureMode currentCaptureMode) {
        return ISOTopLimit.ISO_TOP_LIMIT_AUTO;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public Shutter getDefaultShutter(CaptureMode currentCaptureMode) {
        // Shutter uses the same rule as getDefaultISO: only manual starlapse gets SHUTTER_60, and
        // every other case is SHUTTER_AUTO.
        Exposure exposure = ExposureHelper.getExposure(currentCaptureMode, this.baseCamera, currentCaptureMode.nativeValue);
        if (exposure == null) {
            exposure = getDefaultExposure(currentCaptureMode);
        }
        // SHUTTER_60 is in the unfiltered shutter list that starlapse uses, so this default is
        // among the offered values whenever isExposureModeSupported accepts the mode.
        return (currentCaptureMode == CaptureMode.STARLAPSE_SHOOTING && exposure == Exposure.MANUAL) ? Shutter.SHUTTER_60 : Shutter.SHUTTER_AUTO;
    }

    /**
     * AEB_3 is also the value both EV interval methods assume when the camera reports an unknown
     * count.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public AEB getDefaultAEB(CaptureMode currentCaptureMode) {
        return AEB.AEB_3;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public EVInterval getDefaultEVInterval(CaptureMode currentCaptureMode) {
        // The default must lie inside the list that getSupportEVIntervalList returns for the same
        // count. It is 30 for 3 shots, 10 for 5, and 6 for 7 or 9 shots, and each of these is in
        // its list. Keep the two methods in step.
        AEB nativeValueOf = AEB.nativeValueOf(this.baseCamera.getAEBCaptureNum(currentCaptureMode.nativeValue));
        if (nativeValueOf == null) {
            nativeValueOf = AEB.AEB_3;
        }
        if (AEB.AEB_3.equals(nativeValueOf)) {
            return EVInterval.EV_INTERVAL_30;
        }
        if (AEB.AEB_5.equals(nativeValueOf)) {
            return EVInterval.EV_INTERVAL_10;
        }
        // Reached for 7 and 9 shots, and for any count that is none of the four. EV_INTERVAL_6 is
        // in both the 7-shot and 9-shot lists.
        return EVInterval.EV_INTERVAL_6;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public EV getDefaultEV(CaptureMode currentCaptureMode) {
        return EV.EV_0;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public WB getDefaultWB(CaptureMode currentCaptureMode) {
        return WB.WB_AUTO;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public HdrStatus getDefaultHdrStatus(CaptureMode currentCaptureMode) {
        return super.getDefaultHdrStatus(currentCaptureMode);
    }

    /**
     * Edge padding is off for every mode.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    /**
     * Four methods rely on this as their fallback when the selector returns null, so it must never
     * return null. Each result is in the resolution list that getSupportRecordResolutionList
     * returns for that mode.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public RecordResolution getDefaultRecordResolution(CaptureMode currentCaptureMode) {
        switch (currentCaptureMode) {
            case LIVE:
            case LIVE_ANIMATION:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            default:
                return RecordResolution.CAPTURE_5888_2880_30FPS;
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public GammaMode getDefaultGammaMode(CaptureMode currentCaptureMode) {
        // Photo modes and HDR_RECORD default to STAND, and every other video mode defaults to
        // VIVID.
        return (!currentCaptureMode.isVideoMode() || currentCaptureMode == CaptureMode.HDR_RECORD) ? GammaMode.STAND : GammaMode.VIVID;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public RawType getDefaultRawType(CaptureMode currentCaptureMode) {
        return RawType.OFF;
    }

    /**
     * Every mode gets 3 minutes, though only looper recording has a duration list to hold it.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public RecordDuration getDefaultRecordDuration(CaptureMode currentCaptureMode) {
        return RecordDuration.DURATION_3M;
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public Interval getDefaultInterval(CaptureMode currentCaptureMode) {
        // TIMELAPSE defaults to 2, which is in its interval list. The fallback 3 is in the
        // interval-shooting list but not in the timelapse one.
        switch (currentCaptureMode) {
            case TIMELAPSE:
                return Interval.INTERVAL_2;
            default:
                return Interval.INTERVAL_3;
        }
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public InternalSplicing getDefaultInternalSplicing(CaptureMode currentCaptureMode) {
        return super.getDefaultInternalSplicing(currentCaptureMode);
    }

    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public LiveBitrate getDefaultLiveBitrate(CaptureMode captureMode) {
        // The same default applies to every mode. The mode argument is never read.
        return LiveBitrate.BITRATE8;
    }

    /**
     * Stabilization is on whatever the ratio. The argument is never read.
     */
    @Override // com.melsatra.sdkcamera.camera.config.CaptureSupportConfig
    public boolean isStabilizeEnabled(boolean usePhotoRatio) {
        return true;
    }
}
