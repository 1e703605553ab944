/*
 * Wraps a native plane render model, held as a long handle, and gives access to its horizontal
 * corrector and orthographic camera; each getter turns the native handle it receives into a new
 * Java wrapper, or returns null when the handle is 0.
 */
package com.melsatra.graphicpath.render.rendermodel;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.engine.OrthographicCamera;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;

public class PlaneRenderModel extends RenderModel {

    public PlaneRenderModel(long wrap, RenderLifecycle lifecycle) {
        super(wrap, lifecycle);
    }

    public PlaneRenderModel(RenderLifecycle lifecycle) {
        // Same as the typed constructor, with a null type passed to the native factory.
        this(createNativeWrap(null), lifecycle);
    }

    public PlaneRenderModel(RenderModelType type, RenderLifecycle lifecycle) {
        this(createNativeWrap(type), lifecycle);
    }

    private static native long createNativeWrap(RenderModelType type);

    private native long nativeGetHorizontalCorrector();
    public HorizontalCorrector getHorizontalCorrector() {
        long wrap = nativeGetHorizontalCorrector();
        // A zero handle yields null, and every call builds a fresh wrapper, so two calls never
        // return the same object.
        if (0 != wrap) {
            return new HorizontalCorrector(wrap, "HorizontalCorrector");
        } else {
            return null;
        }
    }
    private native void nativeSetHorizontalCorrector(HorizontalCorrector corrector);
    public void setHorizontalCorrector(HorizontalCorrector corrector) {
        // The Java object itself is passed, not a handle, with no null check here.
        nativeSetHorizontalCorrector(corrector);
    }

    private native long nativeGetOrghographicCamera();
    public OrthographicCamera getOrthographicCamera() {
        long wrap = nativeGetOrghographicCamera();
        // Same zero-handle rule as the corrector getter.
        if (0 != wrap) {
            return new OrthographicCamera(wrap);
        } else {
            return null;
        }
    }

}
