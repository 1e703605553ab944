/*
 * Binds BaseRender's GL-thread hooks to the shared PlayerViewManager, so the player is set up,
 * resized and drawn on the thread that owns the EGL context.
 */
package com.meldara.ffmpeg;

import android.graphics.Color;

import com.meldara.osg.BaseRender;

/**
 * Draws the player into a Surface (a TextureView's or a Flutter texture's) on the GL thread of the 3D
 * view SDK's BaseRender, in PlayerRender's order: initRender and init(color, width, height) once the
 * context is current, init again on a size change, then draw each frame.
 */
public class TexturePlayerRender extends BaseRender {
    /** BaseRender's callback under this class's own name, which Kotlin callers need to name it. */
    public interface TextureCallback extends BaseRender.TextureCallback {
    }

    /** PlayerRender's default background. */
    private static final int BACKGROUND_COLOR = Color.WHITE;

    @Override
    public void onGLCreate(int width, int height) {
        // initRender must run first; init then passes the background colour and the surface size.
        PlayerViewManager.getInstance().initRender();
        PlayerViewManager.getInstance().init(BACKGROUND_COLOR, width, height);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only init is repeated on a resize; initRender runs once per GL context.
        PlayerViewManager.getInstance().init(BACKGROUND_COLOR, width, height);
    }

    @Override
    public void onFrame() {
        PlayerViewManager.getInstance().draw();
    }
}
