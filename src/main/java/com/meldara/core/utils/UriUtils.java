/*
 * Declares a public class with no fields or methods at all.
 */
package com.meldara.core.utils;

public class UriUtils {
}
