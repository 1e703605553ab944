/*
 * Holds the file extension for zip archives, including its leading dot.
 */
package com.meldara.core.helper;

public class ZipHelper {
    public static final String ZIP_EXTENSION = ".zip";
}
