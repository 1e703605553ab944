/*
 * Handles the reply to a request that toggles quick start. It does nothing on success. On any
 * nonzero code it logs a warning and copies the value held by this object into the cached
 * settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgQuickStartCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzQuickStart quickStart;

    public FmgQuickStartCallback(FlowCameraController camera, FmgModel.PtzQuickStart quickStart) {
        this.camera = camera;
        this.quickStart = quickStart;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setQuickStartEnable failed, errorCode: ", errorCode, FlowCameraController.logger);
            // The cache may still be null, and in that case the write is skipped rather than
            // letting the failure reply throw.
            if (camera.settingsParams != null) {
                camera.settingsParams.ptzQuickStart = quickStart;
            }
        }
    }
}
