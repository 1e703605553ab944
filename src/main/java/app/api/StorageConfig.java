/*
 * Caches the app's external files directory path in a static field, which is empty until init runs
 * and null if the directory is unavailable.
 */
package app.api;

import android.content.Context;

import java.io.File;

public abstract class StorageConfig {
    public static String storagePath = "";

    public static void init(Context context) {
        File storagePathWrapper = context.getExternalFilesDir(null);
        storagePath = storagePathWrapper != null ? storagePathWrapper.getAbsolutePath() : null;
    }
}
