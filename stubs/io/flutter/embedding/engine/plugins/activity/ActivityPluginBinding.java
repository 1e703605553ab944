// Stand-in for the Flutter embedding's ActivityPluginBinding.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    /**
     * The embedding's binding also offers getLifecycle and listeners for activity results,
     * permissions and new intents.
     */
    Activity getActivity();
}
