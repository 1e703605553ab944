/*
 * A TextureView that hosts native 3D rendering. It loads the zhd3d library when the class loads,
 * creates an OSGRender in init and registers itself as its own surface-texture listener. When the
 * texture becomes available it wraps it in a Surface sized to the view and hands it to the render.
 * Size changes pass a new Surface, and destruction releases the render. The object and scene
 * managers are reached through the render, so they are usable only once init has assigned mRender.
 */
package com.meldara.osg;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

public class ZHD3DView extends TextureView implements IZHD3DView, TextureView.SurfaceTextureListener {
    static {
        // Runs once when the class is loaded, before any native method such as _setViewPadding can
        // be called.
        System.loadLibrary("zhd3d");
    }

    public static final String TAG = "ZHD3DView";

    protected OSGRender mRender;

    public ZHD3DView(Context context) {
        super(context);
        init();
    }

    public ZHD3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IZHD3DObjectManager getObjectManager() {
        return mRender.getObjectManager();
    }

    public OSGRender getRender() {
        return mRender;
    }

    public IZHD3DSceneManager getSceneManager() {
        return mRender.getSceneManager();
    }

    /**
     * Called from both constructors. A subclass that overrides it must assign mRender itself
     * before getSceneManager is used.
     */
    public void init() {
        this.setSurfaceTextureListener(this);
        mRender = new OSGRender();
        mRender.setTextureCallback(new BaseRender.TextureCallback() {
            @Override
            public void onCreated(int viewID) {
                Log.e(TAG, "onCreated");
            }

            @Override
            public void onFrame() {

            }
        });
        // Needs mRender assigned just above, because getSceneManager goes through the render.
        getSceneManager().attachView(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (BaseSceneManager.getGlobalConfig() != null && BaseSceneManager.getGlobalConfig().isUseLog())
            Log.v(TAG, "ZHD3DView onAttachedToWindow ");
    }

    // 记录分离窗口的耗时
    @Override
    public void onDetachedFromWindow() {
        // Times only the superclass detach, in milliseconds of elapsedRealtime. The result is
        // logged only when a global config exists and has logging on.
        long time1 = SystemClock.elapsedRealtime();
        super.onDetachedFromWindow();
        long time2 = SystemClock.elapsedRealtime();
        if (BaseSceneManager.getGlobalConfig() != null && BaseSceneManager.getGlobalConfig().isUseLog())
            Log.v(TAG, " ZHD3DView onDetachedFromWindow const: " + (time2 - time1));
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        Log.v(TAG, "onSurfaceTextureAvailable");
        // Sizes the buffer from the view's own width and height, not the width and height passed
        // in. The same values go to the render.
        surface.setDefaultBufferSize(this.getWidth(), this.getHeight());
        Surface textureSurface = new Surface(surface);
        // The render is initialised here rather than in init, because the Surface exists only once
        // the texture is available.
        mRender.init(getContext(), textureSurface, this.getWidth(), this.getHeight());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        Log.v(TAG, "onSurfaceTextureDestroyed");
        mRender.release();
        // Returning true tells the TextureView that it may release the SurfaceTexture after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        Log.v(TAG, "onSurfaceTextureSizeChanged width:" + width + " height:" + height);
        surface.setDefaultBufferSize(this.getWidth(), this.getHeight());
        Surface newSurface = new Surface(surface);
        // Builds a fresh Surface on the same SurfaceTexture and passes it to the render with the
        // view's current size.
        mRender.changeSize(newSurface, this.getWidth(), this.getHeight());
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    public void setTouchEventListener(OSGEventListener.TouchEventListener touchEventListener) {
        getSceneManager().setTouchEventListener(touchEventListener);
    }

    @Override
    public void setViewPadding(int left, int top, int right, int bottom) {
        // Padding goes straight to a static native call, so it is not tied to this instance or its
        // render.
        _setViewPadding(left, top, right, bottom);
    }

    public static native void _setViewPadding(int left, int top, int right, int bottom);
}
