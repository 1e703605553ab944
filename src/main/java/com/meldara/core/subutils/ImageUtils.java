package com.meldara.core.subutils;

/**
 *
 * @Title: ImageUtils.java
 * @Description: Image Utilities
 */
@SuppressWarnings("unused")
public class ImageUtils {
}
