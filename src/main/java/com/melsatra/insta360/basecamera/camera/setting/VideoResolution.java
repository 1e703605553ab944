/*
 * An immutable size and frame rate. toString prints width x height @ fps, so new
 * VideoResolution(30, 1920, 960) prints 1920x960@30.
 */
package com.melsatra.insta360.basecamera.camera.setting;

/**
 * A video size and frame rate. The constructor takes the frame rate first.
 */
public class VideoResolution {

    public final int mFps;
    public final int mWidth;
    public final int mHeight;

    public VideoResolution(int fps, int width, int height) {
        this.mFps = fps;
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight + "@" + mFps;
    }
}
