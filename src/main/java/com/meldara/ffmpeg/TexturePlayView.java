/*
 * A TextureView that acts as its own surface listener and hands its surface to a
 * TexturePlayerRender. When the texture becomes available, it is sized to the view and wrapped in
 * a Surface for the renderer; on destruction the renderer is released. The renderer's per-frame
 * callback latches the newest image into the view's SurfaceTexture. Playback calls go to the same
 * PlayerViewManager singleton that GLPlayView uses, so both views control one native player.
 */
package com.meldara.ffmpeg;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

public class TexturePlayView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "TexturePlayView";
    protected int mWidth = 1920;
    protected int mHeight = 1080;
    private TexturePlayerRender mRenderer;

    public TexturePlayView(Context context) {
        super(context);
        init();
    }

    public TexturePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TexturePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TexturePlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * The listener is registered before the renderer is created, but surface callbacks only arrive
     * after the view is attached, which is after init has returned.
     */
    private void init() {
        this.setSurfaceTextureListener(this);
        mRenderer = new TexturePlayerRender();
        mRenderer.setTextureCallback(new TexturePlayerRender.TextureCallback() {
            @Override
            public void onCreated(int textureId) {
                Log.e(TAG, "onCreated");
            }

            @Override
            public void onFrame() {
                try {
                    // Any exception, including a null pointer once the texture is gone, is printed
                    // and that frame is skipped.
                    getSurfaceTexture().updateTexImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 切换界面
     *
     * @param height
     * @param width
     * @param rotation 画面旋转角度  90270需要交换宽高
     */
    public void changeView(int height, int width, int rotation) {

        // Rotations of 90 and 270 swap the stored width and height; any other value keeps them as
        // passed. requestLayout then asks for a new layout pass.
        if (rotation == 90 || rotation == 270) {
            this.mWidth = height;
            this.mHeight = width;
        } else {
            this.mWidth = width;
            this.mHeight = height;
        }
        requestLayout();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.e(TAG, "onSurfaceTextureAvailable " + Thread.currentThread().getName());
        // Uses the view's laid-out size rather than the callback's width and height, so producer
        // frames match the view.
        surface.setDefaultBufferSize(getWidth(), getHeight());

        // A new Surface wraps the texture each time it becomes available, and the renderer
        // receives the view's size along with it.
        Surface surface1 = new Surface(surface);
        mRenderer.init(getContext(), surface1, getWidth(), getHeight());
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.e(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e(TAG, "onSurfaceTextureDestroyed");
        // The renderer stops drawing first; returning true then lets the system release the
        // SurfaceTexture.
        mRenderer.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    /**
     * 开始播放
     *
     * @param url 播放器地址
     * @param mediaCodec 解码器名称
     * @return
     */
    public boolean startPlay(String url, String mediaCodec) {
        // Same shared player as GLPlayView; the result is logged and returned unchanged.
        boolean isSuc = PlayerViewManager.getInstance().startPlay(url, mediaCodec);
        Log.e(TAG,"startPlay isSuc-->"+isSuc);
        return isSuc;
    }


    /**
     * 停止播放
     */
    public void stopPlay() {
        PlayerViewManager.getInstance().stopPlay();
    }

}
