/*
 * Mutable holder for a media URL and optional stream properties: part size, frame width and
 * height, frame rate, bitrate and an audio flag. Each constructor sets the URL plus a subset of
 * these. Anything not set keeps its initial value of 0 or false, so a reader cannot tell an
 * unknown value from a real zero. The getters and setters do plain field access with no checks, so
 * negative or null values are stored as given.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

public class UriConfig {

    private String mUrl;
    private long mMediaPartSize = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private double mVideoFramerate = 0;
    private long mBitrate = 0;
    private boolean mHasAudio = false;

    public UriConfig(String url) {
        mUrl = url;
    }

    public UriConfig(String url, long mediaPartSize) {
        mUrl = url;
        mMediaPartSize = mediaPartSize;
    }

    public UriConfig(String url, boolean hasAudio) {
        mUrl = url;
        mHasAudio = hasAudio;
    }

    /**
     * The argument order differs from the field order: the audio flag comes right after the URL,
     * and the part size comes last.
     */
    public UriConfig(String url, boolean hasAudio, int width, int height, double videoFramerate, long bitrate, long mediaPartSize) {
        mUrl = url;
        mHasAudio = hasAudio;
        mWidth = width;
        mHeight = height;
        mVideoFramerate = videoFramerate;
        mBitrate = bitrate;
        mMediaPartSize = mediaPartSize;
    }

    public long getBitrate() {
        return mBitrate;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getMediaPartSize() {
        return mMediaPartSize;
    }

    public String getUrl() {
        return mUrl;
    }

    public double getVideoFramerate() {
        return mVideoFramerate;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Holds false unless a boolean-taking constructor or setHasAudio set it.
     */
    public boolean isHasAudio() {
        return mHasAudio;
    }

    public void setBitrate(long bitrate) {
        mBitrate = bitrate;
    }

    public void setHasAudio(boolean hasAudio) {
        mHasAudio = hasAudio;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setMediaPartSize(long mediaPartSize) {
        mMediaPartSize = mediaPartSize;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoFramerate(double videoFramerate) {
        mVideoFramerate = videoFramerate;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
