/*
 * Wraps a positive integer live-stream bitrate code with value equality; the shared constants are
 * 2, 4, 6 and 8.
 */
package com.melsatra.sdkcamera.camera.model;

public class LiveBitrate {

    public static final LiveBitrate BITRATE2 = new LiveBitrate(2);
    public static final LiveBitrate BITRATE4 = new LiveBitrate(4);
    public static final LiveBitrate BITRATE6 = new LiveBitrate(6);
    public static final LiveBitrate BITRATE8 = new LiveBitrate(8);

    public final int nativeValue;

    public LiveBitrate(int value) {
        nativeValue = value;
    }

    public static LiveBitrate nativeValueOf(int value) {
        // Codes of zero or below give null; any positive code, including ones between or beyond
        // the constants such as 5 or 20, gives a new instance.
        if (value <= 0) {
            return null;
        } else {
            return new LiveBitrate(value);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        return nativeValue == ((LiveBitrate) obj).nativeValue;
    }
}
