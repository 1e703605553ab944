/*
 * Resolves a fixed list of charset names to Charset objects once, at class load, into a map that
 * keeps the list's order; an unsupported name makes class initialization fail.
 */
package com.meldara.core.utils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 *
 * The common Charsets
 *
 */
@SuppressWarnings("unused")
public class CharsetUtils {

    public static final String[] charsetNames = { "UTF-8", "GB2312", "US-ASCII", "windows-1251", "Shift_JIS", "x-windows-949" };

    public static final HashMap<String, Charset> charsetMap = new LinkedHashMap<>();
    static {
        for (String charsetName : charsetNames) {
            charsetMap.put(charsetName, Charset.forName(charsetName));
        }
    }

}
