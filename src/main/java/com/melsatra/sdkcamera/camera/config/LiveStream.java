/*
 * Groups two nested types with no behaviour: LiveStreamParams, whose final fields fix a stream's
 * width, height and two caller values once built, and the LiveType enum with four constants. In
 * OneX2DefaultCaptureConfig.getLiveParams, first holds the bitrate and second holds the fps.
 */
package com.melsatra.sdkcamera.camera.config;

/**
 * Live-stream answers of the capture configs.
 */
public class LiveStream {

    /**
     * Stream width and height, then the two values the caller passed through (each config names
     * them for itself, e.g. fps and bitrate).
     */
    public static class LiveStreamParams {
        public final int width;
        public final int height;
        public final int first;
        public final int second;

        public LiveStreamParams(int width, int height, int first, int second) {
            this.width = width;
            this.height = height;
            this.first = first;
            this.second = second;
        }
    }

    public enum LiveType {
        PANO_STITCH,
        PANO_CAPTURE,
        PLANE,
        OTHER_RECORDING
    }
}
