package com.melsatra.graphicpath.render.util;

import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * Stand-in: a data type of the maker's native renderer and media library (not served), with only the
 * members the SDK calls.
 */
public class Stabilizer extends NativeObjectRef {

    public Stabilizer(long nativeRef, String nativeRefType) {
        super(nativeRef, nativeRefType);
    }
}
