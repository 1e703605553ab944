/*
 * Handles the reply to a request that changes the remote-control vertical direction. Success does
 * nothing. A nonzero code logs a warning and writes the direction held by this object into the
 * cached settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.fmg.response.model.FmgModel;

import camera.state.CameraWarnLog;

public final class FmgVerticalDirCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final FmgModel.PtzRcVerticalDir verticalDir;

    public FmgVerticalDirCallback(FlowCameraController camera, FmgModel.PtzRcVerticalDir verticalDir) {
        this.camera = camera;
        this.verticalDir = verticalDir;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgVerticalDir failed, errorCode: ", errorCode, FlowCameraController.logger);
            // Both the cache and the held direction must be non-null for the write to happen, so a
            // null direction never replaces the cached one.
            if (this.camera.settingsParams != null &&
                    this.verticalDir != null) {
                this.camera.settingsParams.ptzRcVerticalDir = this.verticalDir;
            }
        }
    }
}
