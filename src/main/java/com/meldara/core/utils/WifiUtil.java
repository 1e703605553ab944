/*
 * Holds fixed default IP and gateway address strings used for Wi-Fi connections.
 */
package com.meldara.core.utils;

public class WifiUtil {
    /**
     * 获取wifi连接时默认IP地址
     */
    public static final String DEFAULT_CURRENT_IP = "192.168.0.100";
    /**
     * 获取wifi连接时默认网关地址
     */
    public static final String DEFAULT_GATEWAY_IP = "192.168.0.1";
}
