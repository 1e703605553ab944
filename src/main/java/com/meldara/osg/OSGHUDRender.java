/*
 * Per-id HUD renderer that reuses the OSGRender frame, screenshot and FPS flow but replaces the
 * native calls with the hudCameraInit/hudCameraDraw pair, keyed by id. It also installs HUD scene
 * and object managers. onGLCreate or onSizeChanged must run first, because onFrame only draws once
 * they have set isCreate.
 */
package com.meldara.osg;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSGHUDRender extends OSGRender{
    //初始化HUD相关
    public static native void hudCameraInit(int id, int contextHash, int width, int height);

    //绘制HUD
    public static native void hudCameraDraw(int id);

    /**
     * Native key that picks which HUD camera each init and draw call targets.
     */
    private final int id;
    private WeakReference<IMapScreenShotListener> mCallback = new WeakReference<>(null);

    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public OSGHUDRender(int id) {
        this.id = id;

        // Replaces the default OSG managers created by the parent's field initialisers, so
        // getSceneManager and getObjectManager return HUD managers bound to the same id.
        mSceneManager = new HUDSceneManager(id);
        mObjectManager = new HUDObjectManager(id);
    }

    @Override
    public void onFrame() {
        synchronized (OSGHUDRender.this){
            // Draws only after init has set isCreate. The isDrawing flag, cleared in finally even
            // if the native draw throws, keeps a second frame from starting while one is in
            // progress.
            if (isCreate.get() && !isDrawing.getAndSet(true)) {
                try{
                    hudCameraDraw(id);
                    //统计当前渲染器帧率
                    calFps();
                }finally {
                    isDrawing.set(false);
                }
            }
        }

        final IMapScreenShotListener listener;
        synchronized (OSGHUDRender.this) {
            // Reading and clearing under the same lock that takeScreenShot uses to store the
            // request means at most one frame serves each request.
            listener = this.mTakeScreenShotListener.get();
            this.mTakeScreenShotListener.clear();
        }
        if(listener != null){
            try {
                final Bitmap bitmap = this.takeScreenShot();
                if (bitmap != null) {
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
        // Unlike OSGRender, the context hash and the id are passed separately instead of being
        // XOR-combined.
        hudCameraInit(id, context.hashCode(), width, height);

        isCreate.set(true);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        final EGLContext context = EGL14.eglGetCurrentContext();
        isCreate.set(false);
        hudCameraInit(id, context.hashCode(), width, height);
        isCreate.set(true);
    }
}
