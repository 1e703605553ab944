/*
 * Creates and destroys EGL contexts for a GLSurfaceView, asking for an OpenGL ES 3 context and
 * logging any EGL errors around creation.
 */
package com.meldara.ffmpeg;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class PlayerContextFactory implements GLSurfaceView.EGLContextFactory {
    private static final String TAG = "PlayContextFactory";
    /**
     * EGL attribute key for the client API version; it is paired with 3 in the attribute list and
     * terminated by EGL_NONE.
     */
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        // eglGetError returns and clears one error per call, so the loop drains every pending
        // code. The call before creation keeps older errors out of the after-creation log.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        Log.w(TAG, "creating OpenGL ES 3.0 context");

        checkEglError("Before eglCreateContext", egl);

        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 3, EGL10.EGL_NONE};
        // Shares objects with no other context. On failure, EGL_NO_CONTEXT is returned as is and
        // the error is only logged.
        EGLContext context = egl.eglCreateContext(display,
                eglConfig,
                egl.EGL_NO_CONTEXT,
                attrib_list);

        checkEglError("After eglCreateContext", egl);


        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
