/*
 * Java handle to a native preloader bound to a cache directory and cache category. createMpdTask
 * returns an int id, and startTask and interrupt take that id. interruptAll needs no id.
 */
package com.melsatra.graphicpath.insmedia.utils;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class PwPreloader extends NativeObjectRef {

    static {
        InsMediaLibsLoader.load();
    }

    private PwPreloader(long nativeObjectRef) {
        super(nativeObjectRef, "PwPreloader");
    }

    /**
     * The cache category defaults to 1.
     */
    public PwPreloader(String cacheDir) {
        this((createNativeWrap(cacheDir, 1)));
    }

    public PwPreloader(String cacheDir, int cacheCategory) {
        this((createNativeWrap(cacheDir, cacheCategory)));
    }

    private static native long createNativeWrap(String cacheDir, int cacheCategory);
    private native int nativeCreateMpdTask(String cacheDir, boolean isVideo);
    /**
     * Treated as a non-video task, passing isVideo as false.
     */
    public int createMpdTask(String cacheDir) {
        return nativeCreateMpdTask(cacheDir, false);
    }
    public int createMpdTask(String cacheDir, boolean isVideo) {
        return nativeCreateMpdTask(cacheDir, isVideo);
    }
    public native void startTask(int id);
    public native void interrupt(int id);
    public native void interruptAll();
}
