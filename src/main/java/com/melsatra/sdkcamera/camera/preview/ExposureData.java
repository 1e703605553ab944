/*
 * Holds one preview-stream timestamp with the exposure time taken at it; the constructor sets both
 * fields once.
 */
package com.melsatra.sdkcamera.camera.preview;

/**
 * One exposure time of the preview stream.
 */
public class ExposureData {

    public final long timestamp;
    public final double exposureTime;

    public ExposureData(long timestamp, double exposureTime) {
        this.timestamp = timestamp;
        this.exposureTime = exposureTime;
    }
}
