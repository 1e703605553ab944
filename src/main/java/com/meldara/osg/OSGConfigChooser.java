/*
 * Picks the EGL config for a GLSurfaceView in two passes. eglChooseConfig first counts, then
 * fills, the configs that meet the requested sizes and carry the ES 3 renderable bit. The loop
 * then keeps the first config whose red, green, blue and alpha sizes equal the requested ones
 * exactly. The six sizes are fixed at construction, and value reads one attribute back from a
 * candidate.
 */
package com.meldara.osg;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an EGL config that OpenGL ES 3 can render to, with exactly the given colour sizes and at
 * least the given depth and stencil sizes. Returns null when the display has none.
 */
public class OSGConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /** EGL_OPENGL_ES3_BIT_KHR; EGL10 does not define it. */
    private static final int EGL_OPENGL_ES3_BIT = 0x40;

    private final int mRedSize;
    private final int mGreenSize;
    private final int mBlueSize;
    private final int mAlphaSize;
    private final int mDepthSize;
    private final int mStencilSize;

    public OSGConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
        mRedSize = r;
        mGreenSize = g;
        mBlueSize = b;
        mAlphaSize = a;
        mDepthSize = depth;
        mStencilSize = stencil;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        final int[] attribs = {EGL10.EGL_RED_SIZE, mRedSize, EGL10.EGL_GREEN_SIZE, mGreenSize,
                EGL10.EGL_BLUE_SIZE, mBlueSize, EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                EGL10.EGL_DEPTH_SIZE, mDepthSize, EGL10.EGL_STENCIL_SIZE, mStencilSize,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES3_BIT, EGL10.EGL_NONE};
        final int[] count = new int[1];
        // The first call passes a null array only to learn the count, so a failed call or zero
        // matches returns null before any array is sized.
        if (!egl.eglChooseConfig(display, attribs, null, 0, count) || count[0] <= 0) {
            return null;
        }
        // Sized from the first call's count so that the second call can fill every matching
        // config.
        final EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, attribs, configs, configs.length, count);
        // eglChooseConfig matches sizes as minimums; the colour sizes must match exactly.
        for (EGLConfig config : configs) {
            // Candidates are checked in the order EGL returned them, so the first exact colour
            // match wins, while depth and stencil keep eglChooseConfig's at-least rule. Example:
            // asking for 8,8,8,0 skips an 8,8,8,8 config that the first pass allowed.
            if (value(egl, display, config, EGL10.EGL_RED_SIZE) == mRedSize
                    && value(egl, display, config, EGL10.EGL_GREEN_SIZE) == mGreenSize
                    && value(egl, display, config, EGL10.EGL_BLUE_SIZE) == mBlueSize
                    && value(egl, display, config, EGL10.EGL_ALPHA_SIZE) == mAlphaSize) {
                return config;
            }
        }
        return null;
    }

    private static int value(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        final int[] value = new int[1];
        // An attribute that can't be read counts as 0, which only ever matches a requested size of
        // 0.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
