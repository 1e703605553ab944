/*
 * Carries one encoded preview frame: its timestamp, its bytes and two int tags for data type and
 * codec type. The constructor stores the array reference as given, so the frame and its creator
 * share the same bytes.
 */
package com.melsatra.sdkcamera.camera.preview;

/**
 * One frame of the preview stream, as the camera encoded it.
 */
public class VideoData {

    public final long timestamp;
    public final byte[] data;
    public final int dataType;
    public final int codecType;

    public VideoData(long timestamp, byte[] data, int dataType, int codecType) {
        this.timestamp = timestamp;
        this.data = data;
        this.dataType = dataType;
        this.codecType = codecType;
    }
}
