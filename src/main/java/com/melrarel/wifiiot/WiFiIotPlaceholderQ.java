/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.melrarel.wifiiot;

public final class WiFiIotPlaceholderQ {}
