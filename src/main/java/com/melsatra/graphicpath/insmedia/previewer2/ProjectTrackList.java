package com.melsatra.graphicpath.insmedia.previewer2;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * Java handle to a native track list; time mapping and queries run on the native side.
 */
public class ProjectTrackList extends NativeObjectRef {

    public static class MediaPosition {
        /**
         * Media time, in milliseconds
         */
        public double mediaTimeMs;
    }

    public static class SrcPosition {
        public int clipIndex;
        /**
         * Clip source time, in milliseconds
         */
        public double clipSrcTimeMs;
        /**
         * Clip source progress time, in milliseconds
         */
        public double clipSrcProgressTimeMs;
        /**
         * Repeat media time offset, in milliseconds
         */
        public double repeatMediaTimeOffsetMs;
    }

    static {
        // Native libraries must be loaded before any native method of this class runs, including
        // createNativeWrap in the no-argument constructor.
        InsMediaLibsLoader.load();
    }

    public ProjectTrackList() {
        // Creates a new native object and wraps its handle.
        this(createNativeWrap());
    }

    /**
     * Wraps an existing native handle instead of creating one.
     */
    public ProjectTrackList(long nativeObject) {
        super(nativeObject, "ProjectTrackList");
    }

    private static native long createNativeWrap();

    /**
     * Set the previewer source
     *
     * @param source Previewer source
     * @return true on success, false on failure
     */
    private native boolean nativeSetSource(PreviewerSource source);

    /**
     * Get the build error description of the track list.
     */
    public native String getBuildErrorDesc();

    /**
     * Get the end time of a clip in milliseconds, excluding end cutscenes.
     *
     * @param clipIndex Clip index
     */
    public native double getClipEndTimeMsExcludeEndCutscenes(int clipIndex);

    /**
     * Get the duration of the track list, in milliseconds
     */
    public native double getDurationMs();

    /**
     * Map media time to source time
     *
     * @param mediaTimeMs Media time, in milliseconds
     * @return Source position, or null on failure
     */
    public SrcPosition mapMediaTimeToSrcTime(double mediaTimeMs) {
        // Java passes primitives by value, so each one-element array is an out-parameter that the
        // native call fills at index 0.
        int[] clipIndex = new int[1];
        double[] clipSrcTimeMs = new double[1];
        double[] clipSrcProgressTimeMs = new double[1];
        double[] repeatMediaTimeOffsetMs = new double[1];

        boolean success = nativeMapMediaTimeToSrcTime(mediaTimeMs, clipIndex, clipSrcTimeMs,
            clipSrcProgressTimeMs, repeatMediaTimeOffsetMs);
        // The out-arrays are only read after a true result, so a failed mapping returns null and
        // callers must check for it.
        if (!success) {
            return null;
        }

        SrcPosition srcPosition = new SrcPosition();
        srcPosition.clipIndex = clipIndex[0];
        srcPosition.clipSrcTimeMs = clipSrcTimeMs[0];
        srcPosition.clipSrcProgressTimeMs = clipSrcProgressTimeMs[0];
        srcPosition.repeatMediaTimeOffsetMs = repeatMediaTimeOffsetMs[0];
        return srcPosition;
    }

    private native boolean nativeMapMediaTimeToSrcTime(double mediaTimeMs, int[] clipIndexOut, double[] clipSrcTimeMsOut, double[] clipSrcProgressTimeMsOut,
                                                       double[] repeatMediaTimeOffsetMsOut);

    /**
     * Map source time to media time
     *
     * @return Media position, or null on failure
     */
    public MediaPosition mapSrcTimeToMediaTime(int clipIndex, double clipSrcTimeMs) {
        double[] mediaTimeMs = new double[1];

        // The one-element array is an out-parameter, read only when the native call succeeds.
        boolean success = nativeMapSrcTimeToMediaTime(clipIndex, clipSrcTimeMs, mediaTimeMs);
        if (!success) {
            return null;
        }

        MediaPosition mediaPosition = new MediaPosition();
        mediaPosition.mediaTimeMs = mediaTimeMs[0];
        return mediaPosition;
    }

    private native boolean nativeMapSrcTimeToMediaTime(int clipIndex, double clipSrcTimeMs, double[] mediaTimeMsOut);

    /**
     * Set the previewer source
     */
    public boolean setSource(PreviewerSource source) {
        return nativeSetSource(source);
    }

}
