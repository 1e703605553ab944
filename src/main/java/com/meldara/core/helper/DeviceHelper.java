/*
 * Declares an empty helper class that holds no fields or methods.
 */
package com.meldara.core.helper;

public class DeviceHelper {
}
