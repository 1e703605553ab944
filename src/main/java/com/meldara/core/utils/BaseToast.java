package com.meldara.core.utils;

/**
 * Helper for Widget
 *
 */
public class BaseToast {
}
