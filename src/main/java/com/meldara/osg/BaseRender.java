/*
 * One GL thread per init owns the EGL handles and the current size. mThread and the
 * pending-surface fields cross threads under mLock. Callers drive the render from outside with
 * init, changeSize and release, while subclasses only implement the three GL-thread hooks.
 * takeScreenShot calls GL directly, so it only works on the GL thread, for example from onFrame.
 */
package com.meldara.osg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Renders on its own GL thread into a Surface (a TextureView's or a Flutter texture's). init()
 * starts the thread, which makes an EGL14 display, an OpenGL ES 3 context (as OSGContextFactory
 * asks) and a window surface, calls onGLCreate once and TextureCallback.onCreated once, then loops:
 * onFrame, swap, TextureCallback.onFrame. changeSize() hands a new surface to the loop, which calls
 * onSizeChanged; release() stops the loop and frees the EGL objects. Subclasses do the drawing.
 */
public abstract class BaseRender {
    /**
     * Also used in the GL thread's name, followed by the render's hashCode.
     */
    private static final String TAG = "BaseRender";
    /** The loop draws at most about 60 frames a second. */
    private static final long FRAME_NANOS = 16_000_000L;

    public interface TextureCallback {
        void onCreated(int viewID);

        void onFrame();
    }

    /** XORed with the EGL context hash before it goes to native init; 0 keeps the raw hash. */
    protected int mGLContextMask = 0;

    /**
     * Volatile because the GL thread reads it every frame while any thread may set it.
     */
    private volatile TextureCallback mTextureCallback;
    /**
     * Guards the hand-over of mThread and the three pending-surface fields.
     */
    private final Object mLock = new Object();
    /** The running GL thread; a loop whose thread is no longer this one ends. */
    private volatile Thread mThread;
    /**
     * The pending surface from changeSize; null means there is nothing to apply.
     */
    private Surface mNewSurface;
    private int mNewWidth;
    private int mNewHeight;
    /**
     * The current drawing size, written on the GL thread and read by takeScreenShot.
     */
    private int mWidth;
    private int mHeight;

    /** Null while no EGL object is held. */
    private EGLDisplay mEglDisplay;
    private EGLConfig mEglConfig;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;

    public void setTextureCallback(TextureCallback callback) {
        mTextureCallback = callback;
    }

    /** Called once on the GL thread, with the context current, before the first frame. */
    public abstract void onGLCreate(int width, int height);

    /** Called on the GL thread after changeSize has put the new surface in place. */
    public abstract void onSizeChanged(int width, int height);

    /** Draws one frame on the GL thread; the buffers are swapped after it returns. */
    public abstract void onFrame();

    /**
     * Starts rendering into the surface. A render that is still running is released first.
     */
    public void init(Context context, Surface surface, int width, int height) {
        // Joins any earlier GL thread first, so it has freed its EGL objects before the new one
        // starts, unless init is called on that GL thread itself.
        release();
        synchronized (mLock) {
            // Drops a changeSize left over from the previous surface so it is not applied to the
            // new one.
            mNewSurface = null;
            Thread thread = new Thread(() -> run(surface, width, height), TAG + "-" + hashCode());
            // Set before start, so the new thread's first loop check finds itself current.
            mThread = thread;
            thread.start();
        }
    }

    /** Hands a new surface and size to the GL thread, which takes them before its next frame. */
    public void changeSize(Surface surface, int width, int height) {
        synchronized (mLock) {
            // Overwrites any pending surface not yet taken, so after two quick calls only the
            // second is applied.
            mNewSurface = surface;
            mNewWidth = width;
            mNewHeight = height;
        }
    }

    /**
     * Stops the loop. From another thread this waits until the GL thread has freed its EGL objects.
     */
    public void release() {
        Thread thread;
        synchronized (mLock) {
            thread = mThread;
            // Clearing mThread is the stop signal: the loop ends at its next check of mThread ==
            // self.
            mThread = null;
        }
        // On the GL thread itself, for example release called from a hook, joining would wait
        // forever, so the loop just ends after the current frame.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status for the caller; the GL thread may still be
                // running.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Reads the current frame (width x height) on the GL thread; rows are flipped so the bitmap's
     * first row is the top of the picture, as FileUtil.createBitmapFromGLSurface does.
     */
    public Bitmap takeScreenShot() {
        // Four bytes per pixel, so a 1080 x 1920 frame needs 8,294,400 bytes. glReadPixels reads
        // from the context current on the calling thread.
        final ByteBuffer pixels = ByteBuffer.allocateDirect(mWidth * mHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // GL rows run from the bottom up; RGBA bytes are the ARGB_8888 layout in memory.
        final Bitmap frame = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(pixels);
        final Matrix flip = new Matrix();
        // preScale(1, -1) mirrors the image top to bottom, and createBitmap applies it to make a
        // new, flipped bitmap without filtering.
        flip.preScale(1, -1);
        return Bitmap.createBitmap(frame, 0, 0, mWidth, mHeight, flip, false);
    }

    private void run(Surface surface, int width, int height) {
        // Kept to compare with mThread: a later init or release replaces mThread, which ends this
        // loop.
        final Thread self = Thread.currentThread();
        try {
            // On failure the thread ends at once, and onGLCreate and the callbacks are never
            // called; the finally block still frees whatever was created.
            if (!createEgl(surface)) {
                return;
            }
            mWidth = width;
            mHeight = height;
            onGLCreate(width, height);
            // Read once into a local because the volatile field may change between the null check
            // and the call.
            TextureCallback callback = mTextureCallback;
            if (callback != null) {
                // The id passed is this render's hashCode, the same number as in the thread name.
                callback.onCreated(hashCode());
            }
            while (mThread == self) {
                final long start = System.nanoTime();
                // Applied before drawing, so this frame already uses the new surface and size.
                takeNewSurface();
                onFrame();
                EGL14.eglSwapBuffers(mEglDisplay, mEglSurface);
                callback = mTextureCallback;
                if (callback != null) {
                    callback.onFrame();
                }
                // Sleeps for what is left of the 16 ms budget. A frame that took 5,500,000 ns
                // leaves 10,500,000, so the call is sleep(10, 500000). A slower frame starts the
                // next one at once.
                final long rest = FRAME_NANOS - (System.nanoTime() - start);
                if (rest > 0) {
                    // Interrupting the GL thread throws here and ends the loop through the catch
                    // below.
                    Thread.sleep(rest / 1_000_000L, (int) (rest % 1_000_000L));
                }
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "render thread interrupted");
        } finally {
            // Freed on this thread, where the context is current, whether the loop ended normally,
            // by interrupt, or by an exception from a hook.
            destroyEgl();
        }
    }

    private void takeNewSurface() {
        final Surface surface;
        final int width;
        final int height;
        synchronized (mLock) {
            // Nothing pending, so the current surface stays.
            if (mNewSurface == null) {
                return;
            }
            surface = mNewSurface;
            width = mNewWidth;
            height = mNewHeight;
            // Cleared under the lock so each changeSize surface is taken only once.
            mNewSurface = null;
        }
        // The old window surface is let go first: a Surface takes one EGL window surface at a time.
        EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, mEglContext);
        EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
        mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, mEglConfig, surface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
        mWidth = width;
        mHeight = height;
        // Called after the new surface is current, so the hook can set GL state for the new size.
        onSizeChanged(width, height);
    }

    private boolean createEgl(Surface surface) {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        final int[] version = new int[2];
        // The major and minor versions land in version[0] and version[1].
        if (!EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)) {
            Log.e(TAG, "eglInitialize failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            return false;
        }
        // 8-bit RGBA with a 16-bit depth buffer and an 8-bit stencil buffer, renderable with
        // OpenGL ES 3; the list ends with EGL_NONE.
        final int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_STENCIL_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR, EGL14.EGL_NONE};
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] count = new int[1];
        // Asks for at most one config; count[0] == 0 means none matched.
        if (!EGL14.eglChooseConfig(mEglDisplay, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.e(TAG, "no EGL config for OpenGL ES 3");
            return false;
        }
        mEglConfig = configs[0];
        mEglContext = EGL14.eglCreateContext(mEglDisplay, mEglConfig, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE}, 0);
        mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, mEglConfig, surface, new int[]{EGL14.EGL_NONE}, 0);
        // One check covers the context, the surface and make-current. On any failure, the handles
        // created so far stay in the fields for destroyEgl to free.
        if (isNone(mEglContext, EGL14.EGL_NO_CONTEXT) || isNone(mEglSurface, EGL14.EGL_NO_SURFACE)
                || !EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            Log.e(TAG, "EGL set-up failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            return false;
        }
        return true;
    }

    private void destroyEgl() {
        // Null means there is nothing to free, which includes a second call after a full clean-up.
        if (mEglDisplay == null) {
            return;
        }
        // Unbinds everything from this thread first, so nothing is destroyed while it is current.
        EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (!isNone(mEglSurface, EGL14.EGL_NO_SURFACE)) {
            EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
        }
        if (!isNone(mEglContext, EGL14.EGL_NO_CONTEXT)) {
            EGL14.eglDestroyContext(mEglDisplay, mEglContext);
        }
        // Frees this thread's EGL state, then eglTerminate ends the display connection.
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(mEglDisplay);
        // Cleared so a later call returns at once instead of freeing twice.
        mEglDisplay = null;
        mEglContext = null;
        mEglSurface = null;
    }

    /**
     * Treats both null and EGL's NO_* handles as absent.
     */
    private static boolean isNone(Object handle, Object none) {
        return handle == null || handle.equals(none);
    }
}
