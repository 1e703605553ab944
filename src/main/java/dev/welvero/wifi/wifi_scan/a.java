/*
 * Declares an empty final class with no fields or methods.
 */
package dev.welvero.wifi.wifi_scan;

public final class a {}
