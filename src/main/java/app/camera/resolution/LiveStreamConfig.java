/*
 * Holds a mutable, shared default live bitrate; the instance itself is built with no camera.
 */
package app.camera.resolution;

import com.melsatra.sdkcamera.camera.model.LiveBitrate;

public final class LiveStreamConfig extends BaseCameraHolder {
    
    public static LiveBitrate defaultBitrate = LiveBitrate.BITRATE8;
    
    protected LiveStreamConfig() {
        super(null);
    }
}
