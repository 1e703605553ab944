/*
 * Runs a local SOCKS5 relay. start binds the loopback listener, and an accept loop hands each
 * client to serve. serve does the greeting, reads one request, opens the target socket, then pumps
 * bytes both ways with relay on two threads. Domain targets are looked up by resolve, which sends
 * hand-built DNS queries over UDP to the server fixed in the constructor. All threads come from
 * one cached pool, and every live socket sits in the shared open set so that stop can close them
 * together.
 */
package com.meldara.slam.proxy;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * SOCKS5 proxy on localhost:10086, without authentication, for CONNECT requests to IPv4, IPv6 and
 * domain targets. Domain names are resolved through the DNS server it is given; the system property
 * {@value #DNS_PROPERTY} ("host" or "host:port") points it at another server.
 */
public class Socks5ProxyServer {
    public static final String TAG = "Socks5ProxyServer";
    public static final int PORT = 10086;
    public static final String DNS_PROPERTY = "slam.proxy.dns";

    private static final int VERSION = 5;
    private static final int CMD_CONNECT = 1;
    private static final int ATYP_IPV4 = 1;
    private static final int ATYP_DOMAIN = 3;
    private static final int ATYP_IPV6 = 4;
    private static final int REPLY_OK = 0;
    private static final int REPLY_FAILURE = 1;
    private static final int REPLY_HOST_UNREACHABLE = 4;
    private static final int REPLY_COMMAND_NOT_SUPPORTED = 7;
    private static final int REPLY_ADDRESS_NOT_SUPPORTED = 8;

    private final InetSocketAddress dnsServer;
    /**
     * Every socket in use, client or target. It is concurrent because the accept loop, the serve
     * threads and stop all change or walk it.
     */
    private final Set<Closeable> open = ConcurrentHashMap.newKeySet();
    /**
     * Unbounded cached pool: one thread for the accept loop, one per client, and one more per
     * connection for the client-to-target direction.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private ServerSocket serverSocket;

    public Socks5ProxyServer(Context context, String workDir, String dnsServer) throws IOException {
        String dns = System.getProperty(DNS_PROPERTY, dnsServer);
        int colon = dns.lastIndexOf(':');
        boolean hasPort = colon > 0 && dns.indexOf(':') == colon;
        this.dnsServer = new InetSocketAddress(InetAddress.getByName(hasPort ? dns.substring(0, colon) : dns),
                hasPort ? Integer.parseInt(dns.substring(colon + 1)) : 53);
    }

    /** Binds localhost:10086 and accepts clients on a thread of its own. */
    public void start() throws IOException {
        // Backlog 50, bound to loopback only, so only processes on this device can connect.
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        // The lambda keeps using the socket it was started with, even if a later start replaces
        // the field.
        ServerSocket server = serverSocket;
        workers.execute(() -> {
            // stop ends this loop by closing the socket: accept then throws, the error is not
            // logged because the socket is closed, and the condition fails.
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    open.add(client);
                    try {
                        workers.execute(() -> serve(client));
                    } catch (RejectedExecutionException e) {
                        // Accepted while stop() shut the workers down.
                        open.remove(client);
                        closeQuietly(client);
                    }
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        Log.e(TAG, "accept failed", e);
                    }
                }
            }
        });
    }

    public void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
        // Closing the sockets wakes threads blocked in socket reads, which the interrupts from
        // shutdownNow do not.
        for (Closeable c : open) {
            closeQuietly(c);
        }
        workers.shutdownNow();
        try {
            // Waits at most one second; threads still running after that are left to finish on
            // their own.
            workers.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(Socket client) {
        Socket target = null;
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            // The greeting is a version byte, a method count, then the methods. Only method 0 (no
            // authentication) is accepted, and 0xFF tells the client that none of its methods fit.
            if (in.readUnsignedByte() != VERSION) {
                return;
            }
            byte[] methods = new byte[in.readUnsignedByte()];
            in.readFully(methods);
            boolean noAuth = false;
            for (byte m : methods) {
                noAuth |= m == 0;
            }
            out.write(new byte[]{VERSION, (byte) (noAuth ? 0 : 0xFF)});
            if (!noAuth) {
                return;
            }
            if (in.readUnsignedByte() != VERSION) {
                return;
            }
            int command = in.readUnsignedByte();
            // The reserved byte is read and ignored.
            in.readUnsignedByte();
            int addressType = in.readUnsignedByte();
            InetAddress address;
            // IPv4 and IPv6 addresses take 4 and 16 raw bytes; a domain comes as a length byte
            // followed by that many ASCII bytes.
            if (addressType == ATYP_IPV4 || addressType == ATYP_IPV6) {
                byte[] raw = new byte[addressType == ATYP_IPV4 ? 4 : 16];
                in.readFully(raw);
                address = InetAddress.getByAddress(raw);
            } else if (addressType == ATYP_DOMAIN) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                address = resolve(new String(name, StandardCharsets.US_ASCII));
            } else {
                reply(out, REPLY_ADDRESS_NOT_SUPPORTED);
                return;
            }
            int port = in.readUnsignedShort();
            if (command != CMD_CONNECT) {
                reply(out, REPLY_COMMAND_NOT_SUPPORTED);
                return;
            }
            if (address == null) {
                reply(out, REPLY_HOST_UNREACHABLE);
                return;
            }
            try {
                // Any failure to connect is sent to the client as the general failure code.
                target = new Socket(address, port);
            } catch (IOException e) {
                reply(out, REPLY_FAILURE);
                return;
            }
            // Registered before REPLY_OK, so stop can close it from this point on.
            open.add(target);
            reply(out, REPLY_OK);
            Socket remote = target;
            // A pool thread copies client to target while this thread copies target to client.
            // When the target side ends or fails, serve's finally block closes both sockets, which
            // also cuts the other direction.
            workers.execute(() -> relay(in, remote, client));
            relay(remote.getInputStream(), client, remote);
        } catch (IOException | RejectedExecutionException e) {
            Log.d(TAG, "client closed: " + e.getMessage());
        } finally {
            closeQuietly(client);
            open.remove(client);
            if (target != null) {
                closeQuietly(target);
                open.remove(target);
            }
        }
    }

    /** Copies until the source ends, then half-closes the destination. */
    private void relay(InputStream from, Socket to, Socket source) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(to);
            closeQuietly(source);
        }
    }

    private static void reply(OutputStream out, int code) throws IOException {
        // The bound address and port in the reply are always sent as IPv4 zeros.
        out.write(new byte[]{VERSION, (byte) code, 0, ATYP_IPV4, 0, 0, 0, 0, 0, 0});
        out.flush();
    }

    /** Asks the DNS server for an A record, then for an AAAA record; null when it has neither. */
    InetAddress resolve(String host) {
        // Type 1 (A) is tried before type 28 (AAAA), each on a fresh socket and with a
        // three-second limit on each receive.
        for (int type : new int[]{1, 28}) {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(3000);
                // Connecting makes the socket drop datagrams from any other sender.
                socket.connect(dnsServer);
                byte[] query = dnsQuery(host, type);
                socket.send(new DatagramPacket(query, query.length, dnsServer));
                byte[] answer = new byte[512];
                DatagramPacket packet = new DatagramPacket(answer, answer.length);
                // The length is reset on each pass because receive shrinks it to the size of the
                // last datagram. A reply whose ID bytes differ from the query's is dropped, and
                // the wait starts again with a fresh timeout.
                do {
                    packet.setLength(answer.length);
                    socket.receive(packet);
                } while (packet.getLength() < 2 || answer[0] != query[0] || answer[1] != query[1]);
                // An answer with no record of the asked type falls through to the next type.
                InetAddress address = dnsAnswer(ByteBuffer.wrap(answer, 0, packet.getLength()), type);
                if (address != null) {
                    return address;
                }
            } catch (SocketTimeoutException e) {
                Log.w(TAG, "no answer from DNS server " + dnsServer + " for " + host);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "DNS lookup of " + host + " failed", e);
            }
        }
        return null;
    }

    private static byte[] dnsQuery(String host, int type) {
        ByteArrayOutputStream q = new ByteArrayOutputStream();
        // Header: two ID bytes from the low 16 bits of nanoTime, two flag bytes, then four counts,
        // of which only the question count is 1.
        int id = (int) (System.nanoTime() & 0xFFFF);
        q.write(id >> 8);
        q.write(id);
        q.write(1); // recursion desired
        q.write(0);
        q.write(new byte[]{0, 1, 0, 0, 0, 0, 0, 0}, 0, 8); // one question
        // Each dot-separated label goes out as its length byte and its ASCII bytes. Example:
        // "a.bc" becomes 1 'a' 2 'b' 'c', ended by the zero written next.
        for (String label : host.split("\\.")) {
            byte[] b = label.getBytes(StandardCharsets.US_ASCII);
            q.write(b.length);
            q.write(b, 0, b.length);
        }
        // The zero byte ends the name, followed by the 16-bit type and class 1.
        q.write(new byte[]{0, 0, (byte) type, 0, 1}, 0, 5);
        return q.toByteArray();
    }

    private static InetAddress dnsAnswer(ByteBuffer r, int type) throws IOException {
        // The question count is at offset 4 and the answer count at offset 6; records begin after
        // the 12-byte header.
        r.position(4);
        int questions = r.getShort() & 0xFFFF;
        int answers = r.getShort() & 0xFFFF;
        r.position(12);
        for (int i = 0; i < questions; i++) {
            skipName(r);
            // Each question ends with four bytes of type and class.
            r.position(r.position() + 4);
        }
        for (int i = 0; i < answers; i++) {
            skipName(r);
            int rrType = r.getShort() & 0xFFFF;
            // Skips the class and TTL (6 bytes) to reach the data length. Records of another type,
            // such as a CNAME, are stepped over whole.
            r.position(r.position() + 6);
            byte[] data = new byte[r.getShort() & 0xFFFF];
            r.get(data);
            if (rrType == type) {
                // The first record of the asked type wins; its data holds the 4 or 16 address
                // bytes.
                return InetAddress.getByAddress(data);
            }
        }
        return null;
    }

    private static void skipName(ByteBuffer r) {
        while (true) {
            // A name is a run of length-prefixed labels ending in a zero byte, or it ends early in
            // a two-byte pointer whose top two bits are set.
            int len = r.get() & 0xFF;
            if (len == 0) {
                return;
            }
            if ((len & 0xC0) == 0xC0) {
                r.get();
                return;
            }
            r.position(r.position() + len);
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
