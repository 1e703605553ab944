package com.melsatra.graphicpath.render.engine;

/**
 * Stand-in: a data type of the maker's native renderer and media library (not served), with only the
 * members the SDK calls.
 */
public class OrthographicCamera {

    public final long nativeRef;

    public OrthographicCamera(long nativeRef) {
        this.nativeRef = nativeRef;
    }
}
