/*
 * Describes a capture support configuration with one photo mode, CAPTURE_NORMAL, whose raw output
 * can be OFF or DNG. It offers no video modes, no live modes and no capture settings. Every method
 * that takes a capture mode ignores it, so all modes get the same answers.
 */
package com.melsatra.sdkcamera.camera.config;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.sdkcamera.camera.model.AAARule;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.RawType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RawDngCaptureSupportConfig extends CaptureSupportConfig {

    public RawDngCaptureSupportConfig(BaseCamera camera) {
        super(camera);
    }

    @Override
    public final List getSupportPhotoCaptureMode() {
        return ObjectList1.of(CaptureMode.CAPTURE_NORMAL);
    }

    @Override
    public final List getSupportVideoCaptureMode() {
        return Collections.emptyList();
    }

    @Override
    public final List getSupportLiveCaptureMode() {
        return Collections.emptyList();
    }

    @Override
    public final List getSupportRawTypeList(CaptureMode captureMode) {
        // Arrays.asList returns a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(RawType.OFF, RawType.DNG);
    }

    @Override
    public final List getSupportCaptureSettings(CaptureMode captureMode) {
        return Collections.emptyList();
    }

    @Override
    public final AAARule.Type getAAARuleType() {
        // Returns null instead of a type, so callers must cope with having no AAARule.Type for
        // this configuration.
        return null;
    }

    @Override
    public final int getRenderModelType(CaptureMode captureMode, boolean enableWatermark) {
        // Returns the constant 20 for any mode and whatever the watermark flag is.
        return 20;
    }
}
