// Stand-in for the Flutter embedding's FlutterEngine: no Dart VM and no renderer, only the messenger,
// the plugin registry and a texture registry whose entries are real SurfaceTextures.
package io.flutter.embedding.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final AtomicLong nextTextureId = new AtomicLong();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        TextureRegistry textures = new TextureRegistry() {
            @Override
            public SurfaceTextureEntry createSurfaceTexture() {
                long id = nextTextureId.getAndIncrement();
                SurfaceTexture texture = new SurfaceTexture((int) id);
                return new SurfaceTextureEntry() {
                    @Override
                    public SurfaceTexture surfaceTexture() {
                        return texture;
                    }

                    @Override
                    public long id() {
                        return id;
                    }

                    @Override
                    public void release() {
                        // This only frees the SurfaceTexture, while Flutter's release also
                        // unregisters the texture from the engine.
                        texture.release();
                    }
                };
            }

            @Override
            public SurfaceProducer createSurfaceProducer() {
                return () -> { };
            }
        };
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), dartExecutor, textures));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        // This only removes the plugins, while Flutter's destroy also detaches the Dart executor
        // and frees the native engine.
        plugins.removeAll();
    }
}
