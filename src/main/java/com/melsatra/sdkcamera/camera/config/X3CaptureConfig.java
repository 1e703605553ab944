/*
 * Supplies preview, export, recording and live-stream settings for one camera, treating
 * SELFIE_RECORD apart from every other mode. Most preview getters test SELFIE_RECORD before the
 * stabilization flag, so selfie recording ignores stabilization. Export metadata comes from
 * getConvertAssetInfo, which getStabConvertAssetInfo reuses and may re-crop. getLiveParams falls
 * back on getDefaultRecordResolution, which for non-selfie modes asks the camera for its sensor
 * dimension type.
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
import app.camera.resolution.RecordResolutionSelector;

public final class X3CaptureConfig extends CaptureSupportConfig {

    public X3CaptureConfig(BaseCamera baseCamera) {
        super(baseCamera);
    }

    /**
     * SELFIE_RECORD is checked before the stabilization flag, so it gets 145 even with
     * stabilization on. Other modes get 147 when stabilized and 145 otherwise.
     */
    @Override
    public final int getPreviewGyroType(CaptureMode captureMode, boolean isStabEnabled) {
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 145;
        }

        if (isStabEnabled) {
            return 147;
        }

        return 145;
    }

    /**
     * Uses the same order as the gyro type: SELFIE_RECORD gives 2, otherwise 20 with stabilization
     * and 4 without.
     */
    @Override
    public final int getRenderModelType(CaptureMode captureMode, boolean isStabEnabled) {
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 2;
        }

        if (isStabEnabled) {
            return 20;
        }

        return 4;
    }

    /**
     * SELFIE_RECORD gives 0; other modes give 2 when stabilized and 1 when not.
     */
    @Override
    public final int getPreviewFitMode(CaptureMode captureMode, boolean isStabEnabled) {
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 0;
        }

        if (isStabEnabled) {
            return 2;
        }

        return 1;
    }

    @Override
    public final int getPreviewStabType(CaptureMode captureMode, boolean isStabEnabled) {
        return 2;
    }

    @Override
    public final int getPreviewStitchType(CaptureMode captureMode, boolean isStabEnabled) {
        return 2;
    }

    /**
     * SELFIE_RECORD takes precedence and gives 5 whatever the stabilization flag is.
     */
    @Override
    public final int getPreviewFileType(CaptureMode captureMode, boolean isStabEnabled) {
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 5;
        }

        if (isStabEnabled) {
            return 0; // for stab
        }

        return 3; // for normal
    }

    /**
     * Uses the camera's current first stream when it reports one, else 1152x1152 at 30 fps. The
     * second stream is fixed at 368x368, and none of the arguments change the result.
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
    public final boolean useFullscreenPlayerScreenRatio(CaptureMode captureMode) {
        return false;
    }

    /**
     * Screen-ratio rotation is enabled in every mode except SELFIE_RECORD.
     */
    @Override
    public final boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return captureMode != CaptureMode.SELFIE_RECORD;
    }

    @Override
    public final boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    public final boolean isGestureEnable(CaptureMode captureMode) {
        return false;
    }

    /**
     * SELFIE_RECORD exports are marked isX3Selfie and given two lenses, while every other mode is
     * exported as one lens. Crop fields are copied only when the camera reports a window crop.
     */
    @Override
    public final AssetInfo getConvertAssetInfo(CaptureMode modeToExport, boolean isStabEnabled) {
        AssetInfo assetInfo = new AssetInfo();
        assetInfo.isVideo = true;
        assetInfo.isInsFormat = true;
        assetInfo.captureCameraName = baseCamera.getCameraType();
        assetInfo.offset = baseCamera.getMediaOffset();

        assetInfo.isSelfie = baseCamera.isSelfie();
        assetInfo.isX3Selfie = modeToExport == CaptureMode.SELFIE_RECORD;

        WindowCropInfo windowCropInfo = baseCamera.getWindowCropInfo();
        if (windowCropInfo != null) {
            assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
            assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
            assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
            assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
            assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
            assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
        }

        assetInfo.cameraLensCount = modeToExport == CaptureMode.SELFIE_RECORD ? 2 : 1;
        assetInfo.cameraLensType = baseCamera.getLensType();
        return assetInfo;
    }

    /**
     * Starts from getConvertAssetInfo and swaps in the half-window crop only for SELFIE_RECORD,
     * while the camera is not working and a half-window crop exists.
     */
    @Override
    public final AssetInfo getStabConvertAssetInfo(CaptureMode modeToExport, boolean isStabEnabled) {
        AssetInfo assetInfo = getConvertAssetInfo(modeToExport, isStabEnabled);
        if (modeToExport == CaptureMode.SELFIE_RECORD && !baseCamera.isCameraWorking()) {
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
     * SELFIE_RECORD defaults to 2880x1440. Other modes ask the camera for the sensor dimension
     * type of the mode's native value: 0 picks 2720x1530 and any other value picks the swapped
     * 1530x2720, both at 30 fps.
     */
    @Override
    public final RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        RecordResolution defaultRecordResolution;
        switch (captureMode) {
            case SELFIE_RECORD:
                defaultRecordResolution = RecordResolution.CAPTURE_2880_1440_30FPS;
                break;
            default:
                int cameraSingleSensorDimensionType = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue);
                defaultRecordResolution = cameraSingleSensorDimensionType == 0 ? RecordResolution.CAPTURE_2720_1530_30FPS : RecordResolution.CAPTURE_1530_2720_30FPS;
                break;
        }
        return defaultRecordResolution;
    }

    /**
     * Uses the selector's resolution, or the mode default when the selector returns null. That
     * resolution's own width and height go straight into the stream parameters, with no 2:1
     * remapping.
     */
    @Override
    public final LiveStream.LiveStreamParams getLiveParams(CaptureMode liveCaptureMode, int bitrate, int gop) {
        RecordResolutionSelector recordResolutionResolver = new RecordResolutionSelector(baseCamera, true);
        RecordResolution recordResolution = recordResolutionResolver.getRecordResolution(liveCaptureMode);
        if (recordResolution == null) {
            recordResolution = getDefaultRecordResolution(liveCaptureMode);
        }
        return new LiveStream.LiveStreamParams(recordResolution.width, recordResolution.height, bitrate, gop);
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
    public final AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

}
