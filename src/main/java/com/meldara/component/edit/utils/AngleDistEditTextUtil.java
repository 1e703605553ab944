package com.meldara.component.edit.utils;

import android.view.inputmethod.InputConnection;

import com.meldara.core.subenum.StringType;

public class AngleDistEditTextUtil {
    /**
     * These defaults are not final, so any assignment changes them for every later caller in the
     * process.
     */
    public static StringType defaultAngleFormat = StringType.DD_MM_SS;
    public static StringType defaultAngleFormatMinutes = StringType.DD_MM0;
    public static int defaultAnglePrecision = 5;
    public static final int DEFAULT_DIST_PREC = 4;
    public static final int DEFAUTL_GON_MIL_PREC = 5;
    public static final String SECOND_UNIT_TAG = "\"";
    public static final String GON_UNIT_TAG = "G";
    public static final String MIL_UNIT_TAG = "M";
    public static StringType defaultAngleUnit = StringType.Degree;

    /**
     * Commits a text of several characters one character at a time through the connection, so
     * each one passes the single-character checks of the angle fields' commitText.
     */
    public static boolean commitEachChar(InputConnection connection, CharSequence text, int newCursorPosition) {
        boolean committed = false;
        for (int k = 0; k < text.length(); k++) {
            committed = connection.commitText(String.valueOf(text.charAt(k)), newCursorPosition) | committed;
        }
        return committed;
    }
}
