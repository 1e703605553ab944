/*
 * Extends ftp4j's FTPConnector with a ConnectivityManager and a weak reference to a Network.
 * BindSocketCallback, used as a network callback, binds a given socket to a network once that
 * network becomes available. It then stores the network on the connector and counts down a latch,
 * so a thread blocked on that latch can go on. The static accessors are how the nested class reads
 * and writes the connector's fields. connector, socket and latch must all be set before the
 * callback fires.
 */
package com.meldara.core.helper;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.RequiresApi;

import it.sauronsoftware.ftp4j.FTPConnector;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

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
     * Stores the reference and returns the same object; raw types are used, so no element type is
     * checked.
     */
    public static WeakReference setNetworkRef(WiFiFTPConnector connector, WeakReference networkRef) {
        connector.networkRef = networkRef;
        return networkRef;
    }

    static class BindSocketCallback extends ConnectivityManager.NetworkCallback {
        /**
         * 用于与FTP服务端的交互套接字
         */
        public Socket socket;
        /**
         * 等待网络可用的同步计数器
         */
        public CountDownLatch latch;
        public WiFiFTPConnector connector;

        @Override
        public void onAvailable(Network network) {
            try {
                // Passing null clears any process-wide network binding, so only the socket below
                // is tied to the new network.
                WiFiFTPConnector.getConnectivityManager(this.connector).bindProcessToNetwork(null);
                // Network.bindSocket requires an unconnected socket and throws IOException
                // otherwise. In that case networkRef keeps its previous value.
                network.bindSocket(socket);
                // The weak reference keeps the connector from holding the Network alive on its
                // own.
                WiFiFTPConnector.setNetworkRef(this.connector, new WeakReference<>(network));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The countdown runs even when binding failed, so the waiter always wakes and cannot
            // tell success from networkRef alone.
            latch.countDown();//唤醒等待网络可用的连接线程
            super.onAvailable(network);
        }
    }
}
