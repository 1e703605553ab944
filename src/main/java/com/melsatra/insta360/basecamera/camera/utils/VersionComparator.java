package com.melsatra.insta360.basecamera.camera.utils;

/**
 * 版本比较器
 */
public interface VersionComparator {
}
