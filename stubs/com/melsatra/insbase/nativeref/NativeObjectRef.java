package com.melsatra.insbase.nativeref;

/**
 * Stand-in: a data type of the maker's native renderer and media library (not served), with only the
 * members the SDK calls.
 */
public class NativeObjectRef {

    /** The handle of the native object; 0 when there is none. */
    public final long nativeRef;
    public final String nativeRefType;

    public NativeObjectRef(long nativeRef, String nativeRefType) {
        this.nativeRef = nativeRef;
        this.nativeRefType = nativeRefType;
    }
}
