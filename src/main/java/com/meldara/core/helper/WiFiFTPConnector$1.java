package com.meldara.core.helper;

import android.net.ConnectivityManager;
import android.net.Network;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

class WiFiFTPConnector$1 extends ConnectivityManager.NetworkCallback {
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
            // Clears any process-wide network binding so that only this socket is tied to the
            // network.
            WiFiFTPConnector.getConnectivityManager(this.connector).bindProcessToNetwork(null);
            // bindSocket must run before the socket connects; it fails on an already connected
            // socket.
            network.bindSocket(socket);
            WiFiFTPConnector.setNetworkRef(this.connector, new WeakReference<>(network));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Counts down even when binding failed, so the waiting thread is never left blocked.
        latch.countDown();//唤醒等待网络可用的连接线程
        super.onAvailable(network);
    }
}
