/*
 * Answers capture and preview configuration questions for one camera model by overriding
 * CaptureSupportConfig, mostly with fixed codes picked from the capture mode and the live flag.
 * Only the default record resolution and the stabilization crop consult baseCamera at call time,
 * so their answers can change with the camera's sensor layout and working state. Every other
 * method returns the same value for the same arguments.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * @Title: CaptureConfigX3
 * @Package com.melsatra.sdkcamera.camera.config
 */
public final class CaptureConfigX3 extends CaptureSupportConfig {

    public CaptureConfigX3(BaseCamera camera) {
        super(camera);
    }

    @Override
    public int getAIStitchVersion() {
        return 1;
    }

    @Override
    public int getRenderModelType(CaptureMode captureMode, boolean isLive) {
        // SELFIE_RECORD returns 2 even when live; any other mode returns 20 when live and 4
        // otherwise, so a live BULLETTIME session gets 20.
        if (captureMode == CaptureMode.SELFIE_RECORD) {
            return 2;
        }
        return isLive ? 20 : 4;
    }

    @Override
    public int getPreviewFitMode(CaptureMode captureMode, boolean isLive) {
        // SELFIE_RECORD, CAPTURE_NORMAL and SUPER_RECORD share fit mode 10; every other mode, for
        // example RECORD_NORMAL, gets 3, and isLive plays no part.
        return ArgsToList3F
                .pack(CaptureMode.SELFIE_RECORD, CaptureMode.CAPTURE_NORMAL, CaptureMode.SUPER_RECORD)
                .contains(captureMode) ?
                10 : 3;
    }

    @Override
    public int getPreviewStabType(CaptureMode captureMode, boolean isLive) {
        return isLive ? -1 : 2;
    }

    @Override
    public int getPreviewFileType(CaptureMode captureMode, boolean isLive) {
        switch (captureMode) {
            case SELFIE_RECORD:
                return 5;
            case CAPTURE_NORMAL:
            case SUPER_RECORD:
                return 3;
        }
        // Any mode not named in the switch, such as BULLETTIME, ends here with 0, whatever isLive
        // is.
        return 0;
    }

    @Override
    public int getPreviewStitchType(CaptureMode captureMode, boolean isLive) {
        return 2;
    }

    @Override
    public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        RecordResolution recordResolution;
        switch (captureMode) {
            case SELFIE_RECORD:
                recordResolution = RecordResolution.CAPTURE_2880_1440_30FPS;
                break;
            default:
                // Every mode except SELFIE_RECORD asks the camera for the sensor dimension type of
                // the mode's native value: 0 selects the 2720x1530 entry, and any other value
                // selects 1530x2720.
                recordResolution = baseCamera.getCameraSingleSensorDimensionType(captureMode.nativeValue) == 0
                        ? RecordResolution.CAPTURE_2720_1530_30FPS
                        : RecordResolution.CAPTURE_1530_2720_30FPS;
                break;
        }
        return recordResolution;
    }

    @Override
    public boolean supportNewCaptureControlFlow() {
        return true;
    }

    @Override
    public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    public boolean isRotateScreenRatioEnabled(CaptureMode captureMode) {
        return captureMode != CaptureMode.SELFIE_RECORD;
    }

    @Override
    public boolean supportGetParamsFromJson() {
        return true;
    }

    @Override
    public AssetInfo getStabConvertAssetInfo(CaptureMode captureMode, boolean isLive) {
        // Starts from the superclass result and overwrites at most its six crop fields, so every
        // other field keeps the superclass value.
        AssetInfo assetInfo = super.getStabConvertAssetInfo(captureMode, isLive);
        if (ObjectList2a.asList(
                CaptureMode.BULLETTIME,
                CaptureMode.SELFIE_RECORD).contains(captureMode)) {
            // The half-window crop is copied only for BULLETTIME or SELFIE_RECORD while the camera
            // is not working and the crop info is non-null; in every other case the superclass
            // values come back untouched.
            if (!baseCamera.isCameraWorking()) {
                WindowCropInfo cropInfo = baseCamera.getHalfWindowCropInfo();
                if (cropInfo != null) {
                    assetInfo.cropWindowSrcWidth = cropInfo.getSrcWidth();
                    assetInfo.cropWindowSrcHeight = cropInfo.getSrcHeight();
                    assetInfo.cropWindowDstWidth = cropInfo.getDstWidth();
                    assetInfo.cropWindowDstHeight = cropInfo.getDstHeight();
                    assetInfo.cropOffsetX = cropInfo.getOffsetX();
                    assetInfo.cropOffsetY = cropInfo.getOffsetY();
                }
            }
        }
        return assetInfo;
    }

}
