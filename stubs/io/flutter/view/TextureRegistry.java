// Stand-in for the Flutter embedding's TextureRegistry.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    SurfaceProducer createSurfaceProducer();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }

    /**
     * The embedding's SurfaceProducer also has id, release, setSize and getSurface.
     */
    interface SurfaceProducer {
        void scheduleFrame();
    }
}
