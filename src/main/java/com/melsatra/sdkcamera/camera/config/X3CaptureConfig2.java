/*
 * Supplies fixed capture and preview settings for one camera model by overriding
 * CaptureSupportConfig hooks. Most hooks return constants and ignore the mode and video flag. Only
 * the default resolution, preview file type, preview stabilization type and stabilization asset
 * info depend on the capture mode. BULLETTIME is singled out in each of these. The asset-info
 * override starts from the superclass result and, for BULLETTIME and SELFIE_RECORD, copies the
 * camera's half-window crop geometry into it.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.onecamera.camerarequest.WindowCropInfo;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RecordResolution;

import java.util.List;

final public class X3CaptureConfig2 extends CaptureSupportConfig {

    /**
     * Hands the camera to CaptureSupportConfig. getStabConvertAssetInfo later reads the camera's
     * working state and crop info through baseCamera.
     */
    public X3CaptureConfig2(BaseCamera baseCamera) {
        super(baseCamera);
    }

    // 设置AI拼接版本
    @Override
    final public int getAIStitchVersion() {
        return 1;
    }

    @Override
    final public boolean supportDynamicAlpha() {
        return true;
    }

    @Override
    final public boolean isFishEyeEdgePaddingOn() {
        return false;
    }

    @Override
    final public boolean supportBlendUsingFisheyeMask() {
        return true;
    }

    @Override
    final public boolean supportGetParamsFromJson() {
        return true;
    }

    @Override
    final public boolean supportNewCaptureControlFlow() {
        return true;
    }

    @Override
    final public AAARule.Type getAAARuleType() {
        return AAARule.Type.NEW_FROM_X3;
    }

    @Override
    final public RecordResolution getDefaultRecordResolution(CaptureMode captureMode) {
        // LIVE gets the 2:1 1280P live resolution and BULLETTIME gets 3840x960 at 120fps. Every
        // other mode falls through to the default, so CAPTURE_NORMAL, for example, yields
        // CAPTURE_5760_2880_30FPS. A null mode makes the switch throw NullPointerException.
        switch (captureMode) {
            case LIVE:
                return RecordResolution.CAPTURE_1280P_30FPS_LIVE_2_1;
            case BULLETTIME:
                return RecordResolution.CAPTURE_3840_960_120FPS;
            default:
                return RecordResolution.CAPTURE_5760_2880_30FPS;
        }
    }

    @Override
    final public int getRenderModelType(CaptureMode captureMode, boolean isVideoCapture) {
        // Returns 2 for every mode and video flag.
        return 2;
    }

    @Override
    final public int getPreviewFileType(CaptureMode captureMode, boolean isVideoCapture) {
        // Comparing references is enough for enum constants. A null mode simply fails the test and
        // gets 2.
        if (captureMode == CaptureMode.BULLETTIME) {
            return 5;
        }
        return 2;
    }

    @Override
    final public int getPreviewStitchType(CaptureMode captureMode, boolean isVideoCapture) {
        return 2;
    }

    @Override
    final public int getPreviewFitMode(CaptureMode captureMode, boolean isVideoCapture) {
        return 10;
    }

    @Override
    final public int getPreviewStabType(CaptureMode captureMode, boolean isVideoCapture) {
        // Only BULLETTIME gets stabilization type 2. Every other mode, and null, gets 0.
        if (captureMode == CaptureMode.BULLETTIME) {
            return 2;
        }
        return 0;
    }

    @Override
    final public AssetInfo getStabConvertAssetInfo(CaptureMode captureMode, boolean isVideoCapture) {
        // The crop fields are written onto the object the superclass returns, so the caller always
        // gets that same object back, changed or not.
        AssetInfo assetInfo = super.getStabConvertAssetInfo(captureMode, isVideoCapture);

        // The list is rebuilt on each call. Modes other than BULLETTIME and SELFIE_RECORD return
        // the superclass info untouched.
        List<CaptureMode> captureModes = ObjectList2K.of(CaptureMode.BULLETTIME, CaptureMode.SELFIE_RECORD);

        if (captureModes.contains(captureMode)) {
            // the crop window is only queried while the camera is idle
            if (!baseCamera.isCameraWorking()) {
                WindowCropInfo windowCropInfo = baseCamera.getHalfWindowCropInfo();
                // If the camera reports no crop info, or is working, nothing is copied and the
                // superclass values stand.
                if (windowCropInfo != null) {
                    // All six values are taken from the same WindowCropInfo, so the source size,
                    // destination size and offset describe a single crop.
                    assetInfo.cropWindowSrcWidth = windowCropInfo.getSrcWidth();
                    assetInfo.cropWindowSrcHeight = windowCropInfo.getSrcHeight();
                    assetInfo.cropWindowDstWidth = windowCropInfo.getDstWidth();
                    assetInfo.cropWindowDstHeight = windowCropInfo.getDstHeight();
                    assetInfo.cropOffsetX = windowCropInfo.getOffsetX();
                    assetInfo.cropOffsetY = windowCropInfo.getOffsetY();
                }
            }
        }

        return assetInfo;
    }
}
