package com.meldara.core.utils;

/**
 * the helper of others
 *
 */
public class AppUtil {
}
