/*
 * Handles the reply to a request that changes LED brightness. Success is ignored. On a nonzero
 * code it logs a warning and stores the brightness held by this object in the cached
 * settingsParams.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.state.CameraWarnLog;

public final class FmgLedBrightnessCallback implements ICameraController.IFmgSetSettingsCallback {
    public final FlowCameraController camera;
    public final int brightness;

    public FmgLedBrightnessCallback(FlowCameraController camera, int brightness) {
        this.camera = camera;
        this.brightness = brightness;
    }

    @Override
    public final void onSetSettingsCallback(int errorCode) {
        if (errorCode != 0) {
            CameraWarnLog.logWarn("setFmgLedBrightness failed, errorCode: ", errorCode, FlowCameraController.logger);
            // The write is skipped while settingsParams is null, so an early failure reply does
            // not throw.
            if (this.camera.settingsParams != null) {
                this.camera.settingsParams.ptzLedBrightness = this.brightness;
            }
        }
    }
}
