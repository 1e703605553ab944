/*
 * Supplies the preview, export, recording and live-stream settings for one camera, choosing each
 * value from the capture mode, the stabilization flag or the wrapped camera's current state. The
 * preview integers are fixed constants, and BULLETTIME alone switches the stab type, the file type
 * and the screen-ratio choice. getStabConvertAssetInfo starts from getConvertAssetInfo and may
 * overwrite its crop window. getLiveParams falls back on getDefaultRecordResolution when the
 * resolution selector returns nothing. Live modes are offered only when the camera's firmware
 * version compares at or after 1.2.0.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.preview.PreviewParams;

import java.util.Collections;
import java.util.List;
import app.camera.resolution.RecordResolutionSelector;
import app.api.VersionComparator;

public final class BulletTimeCaptureConfig extends CaptureSupportConfig {

    public BulletTimeCaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    @Override
    public final int getPreviewGyroType(CaptureMode captureMode, boolean isStabEnabled) {
        return 145;
    }

    @Override
    public final int getRenderModelType(CaptureMode captureMode, boolean isStabEnabled) {
        return 2;
    }

    @Override
    public final int getPreviewFitMode(CaptureMode captureMode, boolean isStabEnabled) {
        return 0;
    }

    /**
     * BULLETTIME gets stab type 2, and every other mode gets 0 whether or not stabilization is on,
     * since the flag is never read.
     */
    @Override
    public final int getPreviewStabType(CaptureMode captureMode, boolean isStabEnabled) {
        if (captureMode == CaptureMode.BULLETTIME) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public final int getPreviewStitchType(CaptureMode captureMode, boolean isStabEnabled) {
        return 3;
    }

    /**
     * BULLETTIME previews use file type 5 and all other modes use type 2, regardless of the
     * stabilization flag.
     */
    @Override
    public final int getPreviewFileType(CaptureMode captureMode, boolean isStabEnabled) {
        if (captureMode == CaptureMode.BULLETTIME) {
            return 5;
        } else {
            return 2;
        }
    }

    /**
     * True for every mode except BULLETTIME, so BULLETTIME is the only mode here that does not use
     * the fullscreen player screen ratio.
     */
    @Override
    public final boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return captureMode != CaptureMode.BULLETTIME;
    }

    /**
     * The result depends only on the camera's current first stream. When the camera reports one,
     * it replaces the 1152x1152 30 fps default; the second stream is always 368x368 at 30 fps and
     * the last argument is always 0.
     */
    @Override
    public final PreviewParams getPreviewParams(CaptureMode captureMode, boolean isStabEnabled, boolean isSupportLrv, boolean isSDCardInsert) {
        StreamResolution defaultFirstStreamResolution = StreamResolution.STREAM_1152_1152_30FPS;
        StreamResolution defaultSecondStreamResolution = StreamResolution.STREAM_368_368_30FPS;
        StreamResolution curFirstStreamResolution = baseCamera.getCurFirstStreamResolution();
        if (curFirstStreamResolution != null) {
            defaultFirstStreamResolution = curFirstStreamResolution;
        }
        return new PreviewParams(defaultFirstStreamResolution, defaultSecondStreamResolution, 0);
    }

    @Override
    public final boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    /**
     * Builds a new AssetInfo for exported video from the camera's offset, selfie flag, camera type
     * and lens type, with two lenses in every mode. isX3Selfie is set only when exporting
     * BULLETTIME.
     */
    @Override
    public final AssetInfo getConvertAssetInfo(CaptureMode modeToExport, boolean isStabEnabled) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.offset = baseCamera.getMediaOffset();
        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.captureCameraName = baseCamera.getCameraType();

        assetInfo.isX3Selfie = modeToExport == CaptureMode.BULLETTIME;
        // When the camera reports no window crop, the six crop fields keep whatever the AssetInfo
        // constructor gave them.
        WindowCropInfo windowCropInfo = baseCamera.getWindowCropInfo();
        if (windowCropInfo != null) {
            assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
            assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
            assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
            assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
            assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
            assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
        }

        assetInfo.cameraLensCount = 2;
        assetInfo.cameraLensType = baseCamera.getLensType();
        return assetInfo;
    }

    /**
     * Calls getConvertAssetInfo first so that the crop override below lands on a complete object.
     * The half-window crop replaces the full one only for BULLETTIME, while the camera is not
     * working and a half-window crop exists; in every other case the result matches
     * getConvertAssetInfo.
     */
    @Override
    public final AssetInfo getStabConvertAssetInfo(CaptureMode modeToExport, boolean isStabEnabled) {
        AssetInfo assetInfo = getConvertAssetInfo(modeToExport, isStabEnabled);
        if (modeToExport == CaptureMode.BULLETTIME && !baseCamera.isCameraWorking()) {
            WindowCropInfo halfWindowCropInfo = baseCamera.getHalfWindowCropInfo();
            if (halfWindowCropInfo != null) {
                assetInfo.cropWindowSrcWidth = halfWindowCropInfo.getSrcWidth();
                assetInfo.cropWindowSrcHeight = halfWindowCropInfo.getSrcHeight();
                assetInfo.cropWindowDstWidth = halfWindowCropInfo.getDstWidth();
                assetInfo.cropWindowDstHeight = halfWindowCropInfo.getDstHeight();
                assetInfo.cropOffsetX = halfWindowCropInfo.getOffsetX();
                assetInfo.cropOffsetY = halfWindowCropInfo.getOffsetY();
            }
        }
        return assetInfo;
    }

    /**
     * BULLETTIME defaults to 3840x960 at 120 fps, LIVE to the 1280P 2:1 live resolution, and every
     * other mode to 5760x2880 at 30 fps.
     */
    @Override
    public final RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        RecordResolution recordResolution;
        switch (captureMode) {
            case BULLETTIME:
                recordResolution = RecordResolution.CAPTURE_3840_960_120FPS;
                break;
            case LIVE:
                recordResolution = RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
                break;
            default:
                recordResolution = RecordResolution.CAPTURE_5760_2880_30FPS;
                break;
        }
        return recordResolution;
    }

    /**
     * Prefers the resolution chosen by RecordResolutionSelector and uses this class's default only
     * when the selector returns null. The four 2:1 live resolutions map to a stream twice as wide
     * as it is high. For example, LIVE with no selection falls back to
     * CAPTURE_1280P_30FPS_LIVE_2_1 and yields 2560x1280 with the given bitrate and gop. Any other
     * resolution passes its own width and height through.
     */
    @Override
    public final LiveStream.LiveStreamParams getLiveParams(CaptureMode liveCaptureMode, int bitrate, int gop) {
        RecordResolutionSelector recordResolutionResolver = new RecordResolutionSelector(baseCamera, true);
        RecordResolution recordResolution = recordResolutionResolver.getRecordResolution(liveCaptureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(liveCaptureMode);
        }
        LiveStream.LiveStreamParams params;
        switch (recordResolution) {
            case CAPTURE_720P_30FPS_LIVE_2_1:
                params = new LiveStream.LiveStreamParams(1440, 720, bitrate, gop);
                break;
            case CAPTURE_960P_30FPS_LIVE_2_1:
                params = new LiveStream.LiveStreamParams(1920, 960, bitrate, gop);
                break;
            case CAPTURE_1080P_30FPS_LIVE_2_1:
                params = new LiveStream.LiveStreamParams(2160, 1080, bitrate, gop);
                break;
            case CAPTURE_1280P_30FPS_LIVE_2_1:
                params = new LiveStream.LiveStreamParams(2560, 1280, bitrate, gop);
                break;
            default:
                params = new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, bitrate, gop);
                break;
        }
        return params;
    }

    /**
     * Returns the parent class's live modes when VersionComparator ranks the camera's firmware
     * version at or after 1.2.0, and an empty list otherwise.
     */
    @Override
    public final List getSupportLiveCaptureMode() {
        if (new VersionComparator().compare(baseCamera.getFWVersion(), "1.2.0") >= 0) {
            return super.getSupportLiveCaptureMode();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final boolean supportBlendUsingFisheyeMask() {
        return true;
    }

    @Override
    public final boolean supportDynamicAlpha() {
        return true;
    }

    @Override
    public final boolean supportGetParamsFromJson() {
        return true;
    }

    @Override
    public final boolean supportNewCaptureControlFlow() {
        return true;
    }

    @Override
    public final int getAIStitchVersion() {
        return 1;
    }

    @Override
    public final AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }
}
