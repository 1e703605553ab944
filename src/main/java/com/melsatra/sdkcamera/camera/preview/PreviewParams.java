/*
 * Bundles what a preview request needs: the main stream resolution, a second stream resolution and
 * an int preview type. All three are public final fields, set once by the constructor and read
 * directly.
 */
package com.melsatra.sdkcamera.camera.preview;

import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;

/**
 * The preview streams a config asks for; previewType 0 is normal, 1 full (HDR).
 */
public class PreviewParams {

    public final StreamResolution streamResolution;
    public final StreamResolution secondStreamResolution;
    public final int previewType;

    public PreviewParams(StreamResolution streamResolution, StreamResolution secondStreamResolution, int previewType) {
        this.streamResolution = streamResolution;
        this.secondStreamResolution = secondStreamResolution;
        this.previewType = previewType;
    }
}
