package com.melsatra.minicamera;

public final class R {
    private R() { }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int cancel = 2131755051;
        public static final int gpsNotifyMsg = 2131755102;
        public static final int notifyTitle = 2131755245;
        public static final int setting = 2131755259;

        private string() {
        }
    }
}
