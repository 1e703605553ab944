package com.meldara.core.utils;

/**
 *
 * Comprehensive Exception
 */
public class BaseException extends Exception {
}
