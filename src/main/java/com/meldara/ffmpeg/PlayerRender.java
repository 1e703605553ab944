/*
 * A GLSurfaceView renderer whose callbacks, run on the GL thread, hand setup, resizing and each
 * frame's drawing to the shared PlayerViewManager native player. It also counts frames, so getRate
 * can report frames per second since onSurfaceChanged or the last rate reading. An optional
 * callback is notified once the surface's GL state is ready.
 */
package com.meldara.ffmpeg;

import android.graphics.Color;
import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PlayerRender implements GLSurfaceView.Renderer {

    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 400;
    protected int mColor = Color.WHITE;

    public GLPlayView.ViewLifecycleCallback mViewCallback;
    private AtomicBoolean isDrawing = new AtomicBoolean(false);

    public void setViewLifecycleCallback(GLPlayView.ViewLifecycleCallback viewLifecycleCallback) {
        mViewCallback = viewLifecycleCallback;
    }

    private AtomicInteger mFrameDrawCount = new AtomicInteger(0);
    private long mLastTimestamp = 0L;


    public void draw() {
        PlayerViewManager.getInstance().draw();
    }

    public int getRate() {
        int rate = -1;
        long curTimestamp = System.currentTimeMillis();
        // Returns -1 until onSurfaceChanged has set a start time and more than one second has
        // passed. It then divides frames by elapsed seconds and restarts both counters. Example:
        // 45 frames over 1500 ms gives 45 / 1.5 = 30.
        if (mLastTimestamp > 0 && curTimestamp - mLastTimestamp > 1000) {
            rate = (int) (mFrameDrawCount.getAndSet(0) / ((curTimestamp - mLastTimestamp) / 1000.));
            mLastTimestamp = curTimestamp;
        }

        return rate;
    }

    public void initRender() {
        PlayerViewManager.getInstance().initRender();
    }

    public void setScale(float scale) {
        PlayerViewManager.getInstance().setRenderScale(scale);
    }

    public void release() {

    }

    public void initView(int backgroundColor, int width, int height) {
        PlayerViewManager.getInstance().init(backgroundColor, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // initRender runs first, so the listener is notified after the native render state is set
        // up.
        initRender();
        if (null != mViewCallback) {
            mViewCallback.onCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // mColor is read only here, so a setColor call takes effect on the next surface size
        // change.
        initView(mColor, width, height);
        mLastTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        draw();

        mFrameDrawCount.incrementAndGet();
    }

    public void setColor(int color) {
        mColor = color;
    }
}
