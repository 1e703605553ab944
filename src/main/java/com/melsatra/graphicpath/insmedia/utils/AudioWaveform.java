/*
 * Java handle to a native waveform extractor for the audio at a URL. Each constructor first builds
 * the native object through createNativeWrap and hands its reference to NativeObjectRef. The
 * native methods then produce and return the results. The Java fields only mirror the constructor
 * arguments, and nothing in this class reads them back.
 */
package com.melsatra.graphicpath.insmedia.utils;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.util.Vector;

public class AudioWaveform extends NativeObjectRef {

    static {
        InsMediaLibsLoader.load();
    }

    private String mUrl;
    private int mSamplePerSecond = 10;
    private boolean mIsMid = true;
    private int mChannelNums = 1;

    private AudioWaveform(long nativeObjectRef) {
        super(nativeObjectRef, "AudioWaveform");
    }

    /**
     * Uses mid true and one channel, the same as the field initialisers.
     */
    public AudioWaveform(String url, int samplePerSecond) {
        this(createNativeWrap(url, samplePerSecond, true, 1));
        mUrl = url;
        mSamplePerSecond = samplePerSecond;
    }

    public AudioWaveform(String url, int samplePerSecond, boolean isMid, int channelNums) {
        this(createNativeWrap(url, samplePerSecond, isMid, channelNums));
        mUrl = url;
        mSamplePerSecond = samplePerSecond;
        mIsMid = isMid;
        mChannelNums = channelNums;
    }

    private static native long createNativeWrap(String url, int samplePerSecond, boolean isMid, int channelNums);

    public native String WaveformFilter();

    public native Vector<Vector<Float>> GetOutData();

    public native long GetOutSampleNums();
}
