package com.melsatra.camera.wifiproxy;

/**
 * Stand-in for the camera driver's Wi-Fi proxy data.
 */
public interface IWifiProxyData {
}
