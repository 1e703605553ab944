/*
 * Logs each pending OpenGL ES error under a caller-supplied label, but only when debug logging is
 * enabled for the GLUtil tag, which is checked once when the class loads.
 */
package com.meldara.osg.util;

import android.opengl.GLES20;
import android.util.Log;

public final class GLUtil {
    private static final String TAG = "GLUtil";
    private static final boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);

    private GLUtil() {
    }

    /**
     * Checks to see if a GLES error has been raised.
     */
    public static void checkGlError(String op) {
        if (!DEBUG) {
            return;
        }

        int error;
        String errorStr = "";
        // glGetError returns and clears one error flag per call, so the loop drains every recorded
        // error until GL_NO_ERROR; it needs the thread that holds the GL context.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            switch (error) {
                case GLES20.GL_INVALID_ENUM:
                    errorStr = "INVALID_ENUM";
                    break;
                case GLES20.GL_INVALID_OPERATION:
                    errorStr = "INVALID_OPERATION";
                    break;
                case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                    errorStr = "INVALID_FRAMEBUFFER_OPERATION";
                    break;
                case GLES20.GL_INVALID_VALUE:
                    errorStr = "INVALID_VALUE";
                    break;
                case GLES20.GL_OUT_OF_MEMORY:
                    errorStr = "OUT_OF_MEMORY";
            }
            Log.e(TAG, op + ": glError " + error + ", " + errorStr);
        }
    }

}
