package com.melsatra.sdkcamera;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int device_filter = 0x7f130000;

        private xml() {
        }
    }
}
