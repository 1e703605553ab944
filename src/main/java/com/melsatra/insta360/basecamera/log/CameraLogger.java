/*
 * Named logger that sends each message to the callback returned by
 * CameraModule.getLoggerCallback(), and falls back to android.util.Log when that callback is null.
 * The callback is looked up again on every call, so one set or cleared later takes effect at once.
 * The enabled flag is fixed when the logger is created, and when it is false every method writes
 * nothing. Methods with an "s" prefix pass true as the callback's last flag, and the plain ones
 * pass false.
 */
package com.melsatra.insta360.basecamera.log;

import android.util.Log;

import com.melsatra.insta360.basecamera.CameraModule;

public class CameraLogger {

    /**
     * The tag is "Logger-" plus the simple class name, so a class Foo logs as "Logger-Foo";
     * loggers made without the enable flag are always enabled.
     */
    public static CameraLogger getLogger(Class cls) {
        return new CameraLogger("Logger-" + cls.getSimpleName(), true);
    }

    public static CameraLogger getLogger(Class cls, boolean enable) {
        return new CameraLogger("Logger-" + cls.getSimpleName(), enable);
    }

    public static CameraLogger getLogger(String name) {
        return new CameraLogger("Logger-" + name, true);
    }

    public static CameraLogger getLogger(String name, boolean enable) {
        return new CameraLogger("Logger-" + name, enable);
    }

    /**
     * Tag passed unchanged to both the callback and android.util.Log.
     */
    private String mName;

    /**
     * Checked first in every logging method, so a disabled logger drops everything without
     * touching the callback.
     */
    private boolean mEnabled;

    private CameraLogger(String name, boolean enabled) {
        mName = name;
        mEnabled = enabled;
    }

    /**
     * Empty body: debug messages are discarded even when the logger is enabled.
     */
    public void d(String msg) {
    }

    /**
     * With no callback the message is dropped, because unlike e, i and w there is no
     * android.util.Log fallback here.
     */
    public void sd(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogD(mName, msg, true);
            }
        }
    }

    /**
     * The fallback writes one Log.e line per stack frame; the throwable's own message is not
     * written by this path.
     */
    public void t(Throwable t) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogT(mName, t, false);
            } else {
                for (StackTraceElement elm : t.getStackTrace()) {
                    Log.e(mName, elm.toString());
                }
            }
        }
    }

    public void st(Throwable t) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogT(mName, t, true);
            } else {
                for (StackTraceElement elm : t.getStackTrace()) {
                    Log.e(mName, elm.toString());
                }
            }
        }
    }

    /**
     * The callback receives two flags: e sends false and false, while se sends false and true.
     */
    public void e(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogE(mName, msg, false, false);
            } else {
                Log.e(mName, msg);
            }
        }
    }

    public void se(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogE(mName, msg, false, true);
            } else {
                Log.e(mName, msg);
            }
        }
    }

    public void i(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogI(mName, msg, false);
            } else {
                Log.i(mName, msg);
            }
        }
    }

    public void si(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogI(mName, msg, true);
            } else {
                Log.i(mName, msg);
            }
        }
    }

    /**
     * Empty body: verbose messages are discarded even when the logger is enabled.
     */
    public void v(String msg) {
    }

    /**
     * Like sd, this logs only through the callback and has no android.util.Log fallback.
     */
    public void sv(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogV(mName, msg, true);
            }
        }
    }

    public void w(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogW(mName, msg, false);
            } else {
                Log.w(mName, msg);
            }
        }
    }

    public void sw(String msg) {
        if (mEnabled) {
            CameraModule.ILoggerCallback loggerCallback = CameraModule.getLoggerCallback();
            if (loggerCallback != null) {
                loggerCallback.onLogW(mName, msg, true);
            } else {
                Log.w(mName, msg);
            }
        }
    }

}
