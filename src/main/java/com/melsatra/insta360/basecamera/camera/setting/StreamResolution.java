/*
 * Lists the preview stream sizes this layer knows, each as width, height and frame rate. It maps a
 * camera's record-resolution value onto one of them by matching all three numbers exactly.
 */
package com.melsatra.insta360.basecamera.camera.setting;

import com.melsatra.sdkcamera.camera.model.RecordResolution;

/**
 * Preview stream sizes: width, height and frame rate.
 */
public enum StreamResolution {
    /**
     * Width comes first in each name, so a portrait size such as 360x640 and the landscape 640x360
     * are separate constants.
     */
    STREAM_360_640_30FPS(360, 640, 30),
    STREAM_368_368_30FPS(368, 368, 30),
    STREAM_424_240_15FPS(424, 240, 15),
    STREAM_480_240_30FPS(480, 240, 30),
    STREAM_640_360_30FPS(640, 360, 30),
    STREAM_648_1152_30FPS(648, 1152, 30),
    STREAM_720_1280_30FPS(720, 1280, 30),
    STREAM_1152_648_30FPS(1152, 648, 30),
    STREAM_1152_768_30FPS(1152, 768, 30),
    STREAM_1152_1152_30FPS(1152, 1152, 30),
    STREAM_1280_720_30FPS(1280, 720, 30),
    STREAM_1280_960_30FPS(1280, 960, 30),
    STREAM_1440_720_30FPS(1440, 720, 30),
    STREAM_1600_900_30FPS(1600, 900, 30),
    STREAM_1760_990_30FPS(1760, 990, 30),
    STREAM_1920_960_30FPS(1920, 960, 30),
    STREAM_1920_1080_30FPS(1920, 1080, 30),
    STREAM_2176_1088_30FPS(2176, 1088, 30),
    STREAM_2560_1280_30FPS(2560, 1280, 30),
    STREAM_2560_1440_30FPS(2560, 1440, 30),
    STREAM_2880_720_30FPS(2880, 720, 30),
    STREAM_3040_1520_50FPS(3040, 1520, 50),
    STREAM_3840_1920_30FPS(3840, 1920, 30),
    STREAM_3840_2160_30FPS(3840, 2160, 30),
    STREAM_5312_2988_30FPS(5312, 2988, 30),
    STREAM_5760_2880_30FPS(5760, 2880, 30),
    STREAM_5888_2880_30FPS(5888, 2880, 30),
    STREAM_6400_3200_25FPS(6400, 3200, 25);

    private final int width;
    private final int height;
    private final int fps;

    StreamResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    /**
     * The stream of the size and frame rate of the record resolution with that camera value; null
     * when no stream has them.
     */
    public static StreamResolution getFromCameraValue(int cameraValue) {
        // The value is looked up with false as the second argument first, and again with true only
        // when that gives null. The third argument is always null here.
        RecordResolution resolution = RecordResolution.nativeValueOf(cameraValue, false, null);
        if (resolution == null) {
            resolution = RecordResolution.nativeValueOf(cameraValue, true, null);
        }
        // Linear scan in declaration order, where the first exact match wins. For example, a
        // resolution of 1440x720 at 30 fps gives STREAM_1440_720_30FPS, while the same size at 25
        // fps matches no constant and the method returns null.
        for (StreamResolution stream : values()) {
            // The null test sits inside the loop, so an unknown camera value still walks every
            // constant before null is returned.
            if (resolution != null && stream.width == resolution.width && stream.height == resolution.height && stream.fps == resolution.fps) {
                return stream;
            }
        }
        return null;
    }
}
