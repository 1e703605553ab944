/*
 * Java side of a native 3D renderer loaded from the zhd3d library. onGLCreate and onSizeChanged
 * set up native state for the current EGL context and then set isCreate. After that, each onFrame
 * call draws, counts the frame for calFps and, if takeScreenShot(listener) has queued a request,
 * captures a bitmap and delivers it. isCreate, isDrawing and the pending listener are shared
 * between callers and guarded by the instance lock. OSGHUDRender reuses this flow with its own
 * native calls.
 */
package com.meldara.osg;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class OSGRender extends BaseRender {
    static {
        // Loading in the static initialiser makes the native methods below resolvable before any
        // instance exists.
        System.loadLibrary("zhd3d");
    }

    //初始化
    public static native void init(int mask, int width, int height);

    //绘制
    public static native void draw();

    public static native void resize(int w, int h);

    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 400;

    /**
     * Set only after native init returns; onFrame skips drawing while it is false.
     */
    protected AtomicBoolean isCreate = new AtomicBoolean(false);
    protected AtomicBoolean isDrawing = new AtomicBoolean(false);

    /**
     * Holds at most one pending screenshot request, and a newer request replaces an unserved one.
     * Because the reference is weak, the request is lost if the caller keeps no other reference to
     * the listener.
     */
    protected WeakReference<IMapScreenShotListener> mTakeScreenShotListener = new WeakReference<>(null);
    /**
     * 执行子线程
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    private OSGFPSListener mFPSListener = null;
    /**
     * Start of the current counting window, in elapsedRealtime milliseconds.
     */
    protected long lastFpsCalTimestamp = SystemClock.elapsedRealtime(); // 上一时刻毫秒数
    protected int frameCount = 0;
    protected int fps = 0;

    protected BaseSceneManager mSceneManager = new OSGSceneManager();
    protected BaseObjectManager mObjectManager = new OSGObjectManager();

    public void reset(int flag) {
        synchronized (OSGRender.this){
            // flag is not read. Any call stops drawing until onGLCreate or onSizeChanged sets
            // isCreate again.
            isCreate.set(false);
        }
    }

    public void setFPSListener(OSGFPSListener listener) {
        this.mFPSListener = listener;
    }

    public IZHD3DObjectManager getObjectManager() {
        return mObjectManager;
    }

    public IZHD3DSceneManager getSceneManager() {
        return mSceneManager;
    }


    @Override
    public void onFrame() {
        synchronized (OSGRender.this){
            if (isCreate.get() && !isDrawing.getAndSet(true)) {
                try{
                    draw();
                    //统计当前渲染器帧率
                    calFps();
                }finally {
                    isDrawing.set(false);
                }
            }
        }

        final IMapScreenShotListener listener;
        synchronized (OSGRender.this) {
            listener = this.mTakeScreenShotListener.get();
            this.mTakeScreenShotListener.clear();
        }
        if(listener != null){
            try {
                // Capture runs on the thread calling onFrame, after this frame's draw. A null
                // result or a thrown exception is reported through onError on that same thread.
                final Bitmap bitmap = this.takeScreenShot();
                if (bitmap != null) {
                    // Only the delivery runs on the pool. An exception from onMapScreenShot is
                    // routed to onError on the pool thread.
                    this.mExecutorService.submit(() -> {
                        try {
                            listener.onMapScreenShot(bitmap);
                        } catch (final Exception e1) {
                            listener.onError(e1.toString());
                        }
                    });
                } else {
                    listener.onError("take screen shot fail");
                }
            } catch (final Exception e) {
                listener.onError(e.toString());
            }
        }

    }

    @Override
    public void onGLCreate(int width, int height) {
        final EGLContext context = EGL14.eglGetCurrentContext();

        // The native side receives one identifier that combines the current EGL context hash with
        // mGLContextMask by XOR.
        init(context.hashCode() ^ this.mGLContextMask, width, height);
        isCreate.set(true);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        final EGLContext context = EGL14.eglGetCurrentContext();

        // Clearing isCreate before re-init means a frame that checks it meanwhile skips drawing
        // instead of drawing against half-rebuilt native state.
        isCreate.set(false);
        init(context.hashCode() ^ this.mGLContextMask, width, height);
        isCreate.set(true);
    }

    /**
     * Only records the request; the capture happens in the next onFrame.
     */
    public void takeScreenShot(final IMapScreenShotListener callback) {
        synchronized(this) {
            this.mTakeScreenShotListener = new WeakReference<>(callback);
        }
    }

    public void calFps()
    {
        frameCount++;
        // 先判断一秒是否已到，再更新lastFpsCalTimestamp
        if (lastFpsCalTimestamp > 0
                && SystemClock.elapsedRealtime() - lastFpsCalTimestamp > 1000)
        {
            // Example: 65 frames counted when 1300 ms have passed gives 65 / 1.3 = 50 fps. The
            // clock is read separately for the check, the division and the reset, so the interval
            // used can differ slightly between them.
            fps = (int) (frameCount / ((SystemClock.elapsedRealtime() - lastFpsCalTimestamp) / 1000.0F));
            frameCount = 0;
            lastFpsCalTimestamp = SystemClock.elapsedRealtime();

            if (mFPSListener != null){
                // Called once per closed window, on whatever thread runs onFrame.
                mFPSListener.onGetNew(fps);
            }
        }

    }

}
