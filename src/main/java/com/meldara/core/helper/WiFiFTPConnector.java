package com.meldara.core.helper;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.RequiresApi;

import it.sauronsoftware.ftp4j.FTPConnector;

import java.lang.ref.WeakReference;

@RequiresApi
public class WiFiFTPConnector extends FTPConnector {
    /**
     * 系统连接服务管理器
     */
    public ConnectivityManager connectivityManager;
    /**
     * 保存当前network对象的弱引用
     */
    public WeakReference<Network> networkRef;

    public static ConnectivityManager getConnectivityManager(WiFiFTPConnector connector) {
        return connector.connectivityManager;
    }

    /**
     * Held weakly, so get() can return null once nothing else references the Network.
     */
    public static WeakReference setNetworkRef(WiFiFTPConnector connector, WeakReference networkRef) {
        connector.networkRef = networkRef;
        return networkRef;
    }
}
