/*
 * Static wrappers over android.util.Log that write info messages, errors and exceptions under the
 * mutable tag field. Every call does nothing while enabled is false. Because tag is read on every
 * call, changing it affects the next line logged.
 */
package com.meldara.core.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 自定义日志
 */
public final class L {

    /**
     * 默认标签
     */
    public static String defaultTag = "ZHD";
    /**
     * 标签
     */
    public static String tag = "ZHD";
    /**
     * 开启/禁用
     */
    public static boolean enabled = true;

    /**
     * 获取标签
     *
     * @return
     */
    public static String getTag() {
        return tag;
    }

    /**
     * 打印信息
     *
     * @param message
     */
    public static void logInfo(String message) {
        if (TextUtils.isEmpty(message)) {
            // A null or empty message recurses once with a fixed text, so the enabled check still
            // applies.
            logInfo("MESSAGE IS EMPTY");
        } else {
            if (enabled) {
                Log.i(getTag(), message);
            }
        }
    }

    /**
     * 打印异常
     *
     * @param tr
     */
    public static void logException(Throwable tr) {
        if (enabled) {
            Log.e(getTag(), "EXCEPTION", tr);
        }
    }

    /**
     * 打印错误
     * @param message
     */
    public static void logError(String message) {
        if (enabled) {
            Log.e(getTag(), message);
        }
    }
}
