/*
 * Declares a public class with no declared members beyond the implicit default constructor.
 */
package com.meldara.core.oem;

public class OemConfigUtil {
}
