package com.melsatra.graphicpath.render.rendermodel;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

/**
 * Stand-in: a data type of the maker's native renderer and media library (not served), with only the
 * members the SDK calls.
 */
public class RenderModel {

    public final long nativeRef;
    public final RenderLifecycle lifecycle;

    public RenderModel(long nativeRef, RenderLifecycle lifecycle) {
        this.nativeRef = nativeRef;
        this.lifecycle = lifecycle;
    }
}
