package com.melsatra.insta360.basecamera.camera.utils;

/**
 * 固件版本管理类
 */
public class FirmwareHelper {

    /**
     * 外部设置版本比较器（当前不保存也不使用）。
     * param versionComparator --版本比较器
     */
    public static void setVersionComparator(VersionComparator versionComparator) {
    }

    /**
     * 比较俩个版本大小: -1, 0 or 1, as app.api.VersionComparator compares them.
     * param versionSrc -- 源版本号
     * param versionOther -- 比较版本号
     */
    public static int compareVersion(String versionSrc, String versionOther) {
        return new app.api.VersionComparator().compare(versionSrc, versionOther);
    }
}
