/*
 * Wraps a native downloader that fetches a URL into an output directory, optionally through a
 * cache directory, a cache category and a network id. Each public constructor creates the native
 * object, then calls setupCallback, then records its arguments in fields this class never reads
 * back. Native code reports events through the private onNotify, which passes them to the notifier
 * given to setNotifier. The event type is a NotifyType code and comes with two payload values.
 * start and interrupt drive the native download, and getOutputFileName asks the native side for
 * the result name.
 */
package com.melsatra.graphicpath.insmedia.utils;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class FileDownloader extends NativeObjectRef {

    static {
        InsMediaLibsLoader.load();
    }

    /**
     * Codes 10 to 12 are progress and end states, and codes from 100 upward are errors.
     */
    public class NotifyType {
        public static final int None = 0;
        public static final int ProgressUpdate = 10;
        public static final int Interrupted = 11;
        public static final int Completed = 12;
        public static final int ReadError = 100;
        public static final int WriteError = 101;
        public static final int UrlError = 102;
    }

    public interface Notifier {
        void onNotify(FileDownloader downloader, int notifyType, int first, long second);
    }

    private String   mUrl;
    private String   mOutputDir;
    private String   mCacheDir;
    private int      mCacheCategory;
    private long mNetworkId;
    private Notifier mNotifier;

    private FileDownloader(long nativeObjectRef) {
        super(nativeObjectRef, "FileDownloader");
    }

    public FileDownloader(String url, String outputDir) {
        // With no cache settings, this passes an empty cache directory, category 0 and the fixed
        // network id -2147483648L.
        this((createNativeWrap(url, outputDir, "", 0, -2147483648L)));
        setupCallback();
        mUrl    = url;
        mOutputDir = outputDir;
    }

    public FileDownloader(String url, String outputDir, String cacheDir, int cacheCategory) {
        this((createNativeWrap(url, outputDir, cacheDir, cacheCategory, -2147483648L)));
        setupCallback();
        mUrl    = url;
        mOutputDir = outputDir;
        mCacheDir = cacheDir;
        mCacheCategory = cacheCategory;
    }

    public FileDownloader(String url, String outputDir, String cacheDir, int cacheCategory, long networkId) {
        this((createNativeWrap(url, outputDir, cacheDir, cacheCategory, networkId)));
        setupCallback();
        mUrl    = url;
        mOutputDir = outputDir;
        mCacheDir = cacheDir;
        mCacheCategory = cacheCategory;
        mNetworkId = networkId;
    }

    private static native long createNativeWrap(String url, String outputDir, String cacheDir, int cacheCategory, long networkId);
    private native void setupCallback();

    /**
     * Events that arrive before a notifier is set, or while it is null, are dropped without being
     * queued.
     */
    public void setNotifier(Notifier notifier) {
        mNotifier = notifier;
    }

    // Called from native code
    private void onNotify(int notifyType, int first, long second) {
        // Reads the field once, so the null check and the call use the same reference even if
        // setNotifier runs in between.
        Notifier notifier = mNotifier;
        if (notifier != null) {
            notifier.onNotify(this, notifyType, first, second);
        }
    }

    public native void start();
    public native void interrupt();
    public native String getOutputFileName();
}
