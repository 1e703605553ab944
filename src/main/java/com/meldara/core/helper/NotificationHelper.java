/*
 * Holds a single int constant, FILE_DOWNLOAD, whose value is 1.
 */
package com.meldara.core.helper;

public class NotificationHelper {

    public static final int FILE_DOWNLOAD = 1;

}
