/*
 * Supplies GLSurfaceView with EGL contexts: createContext requests an OpenGL ES 3 context for the
 * given display and config and logs any EGL errors around the call, and destroyContext releases
 * it.
 */
package com.meldara.osg;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class OSGContextFactory implements GLSurfaceView.EGLContextFactory {
    private static final String TAG = "OSGContextFactory";
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * eglGetError returns and clears one error per call, so looping until success logs every
     * queued error.
     */
    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        // The attribute list is key/value pairs closed by EGL_NONE; here the client-version key is
        // paired with 3.
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 3, EGL10.EGL_NONE};

        Log.w(TAG, "creating OpenGL ES 3.0 context");

        checkEglError("Before eglCreateContext", egl);
        EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        checkEglError("After eglCreateContext", egl);
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
