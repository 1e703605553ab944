/*
 * Checks the SOCKS5 server against real loopback sockets. An echo server sends back whatever one
 * connection writes until it half-closes, and a small DNS server runs on a UDP socket whose port
 * reaches the proxy through the DNS property, which is set before the proxy is built. request
 * performs the no-authentication greeting and one request and returns the reply code; roundTrip
 * then writes text, half-closes and reads the echo.
 */
package com.meldara.slam.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Socks5ProxyServerTest {
    private ServerSocket echo;
    private DatagramSocket dns;
    private Socks5ProxyServer proxy;

    @Before
    public void setUp() throws IOException {
        echo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Serves one connection at a time. Once tearDown closes the socket, accept throws and
            // the loop ends.
            while (!echo.isClosed()) {
                try (Socket s = echo.accept()) {
                    s.getInputStream().transferTo(s.getOutputStream());
                } catch (IOException ignored) {
                }
            }
        }).start();
        // A DNS server on this machine that answers every A question with 127.0.0.1.
        dns = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            byte[] buf = new byte[512];
            while (!dns.isClosed()) {
                try {
                    DatagramPacket q = new DatagramPacket(buf, buf.length);
                    dns.receive(q);
                    // The 16 extra bytes are exactly the size of the answer record appended below.
                    ByteBuffer a = ByteBuffer.allocate(q.getLength() + 16);
                    a.put(buf, 0, q.getLength());
                    // The query is copied whole, keeping its id, and its header flags are
                    // rewritten as a response.
                    a.put(2, (byte) 0x81).put(3, (byte) 0x80);
                    // Assumes the question is the last entry of the query, so the low byte of its
                    // type lies three bytes from the end, just before the two class bytes.
                    boolean isA = buf[q.getLength() - 3] == 1;
                    // The answer count is 1 for an A question and 0 otherwise, so other types get
                    // an empty answer.
                    a.putShort(6, (short) (isA ? 1 : 0));
                    if (isA) {
                        a.put(new byte[]{(byte) 0xC0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 127, 0, 0, 1});
                    }
                    // The position is the number of bytes written: the query length, plus 16 when
                    // an answer was added.
                    dns.send(new DatagramPacket(a.array(), a.position(), q.getSocketAddress()));
                } catch (IOException ignored) {
                }
            }
        }).start();
        System.setProperty(Socks5ProxyServer.DNS_PROPERTY, "127.0.0.1:" + dns.getLocalPort());
        proxy = new Socks5ProxyServer(null, null, "223.5.5.5");
        proxy.start();
    }

    @After
    public void tearDown() throws IOException {
        proxy.stop();
        echo.close();
        dns.close();
        System.clearProperty(Socks5ProxyServer.DNS_PROPERTY);
    }

    /** Greets, sends a request and returns the reply code; the socket stays open for relaying. */
    private static int request(Socket s, int command, byte[] address) throws IOException {
        OutputStream out = s.getOutputStream();
        DataInputStream in = new DataInputStream(s.getInputStream());
        // SOCKS version 5 offering one method, 0 (no authentication); the server must choose it.
        out.write(new byte[]{5, 1, 0});
        assertArrayEquals(new byte[]{5, 0}, in.readNBytes(2));
        // Version, command and a reserved zero; the address argument carries the address type, the
        // address and the port.
        out.write(new byte[]{5, (byte) command, 0});
        out.write(address);
        // Ten bytes fit a reply whose bound address is IPv4: version, code, reserved, type, four
        // address bytes and two port bytes. Byte 1 is the code, and 0 means success.
        byte[] reply = in.readNBytes(10);
        return reply[1];
    }

    private byte[] ipv4() {
        return new byte[]{1, 127, 0, 0, 1, (byte) (echo.getLocalPort() >> 8), (byte) echo.getLocalPort()};
    }

    private static String roundTrip(Socket s, String text) throws IOException {
        s.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        // Half-closing lets the echo's transferTo reach end of stream and close, so readAllBytes
        // returns everything echoed.
        s.shutdownOutput();
        InputStream in = s.getInputStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void relaysConnectByAddressAndByName() throws IOException {
        try (Socket s = new Socket("127.0.0.1", Socks5ProxyServer.PORT)) {
            assertEquals(0, request(s, 1, ipv4()));
            assertEquals("ping", roundTrip(s, "ping"));
        }
        byte[] name = "survey.test".getBytes(StandardCharsets.US_ASCII);
        byte[] domain = new byte[name.length + 4];
        domain[0] = 3;
        domain[1] = (byte) name.length;
        System.arraycopy(name, 0, domain, 2, name.length);
        domain[domain.length - 2] = (byte) (echo.getLocalPort() >> 8);
        domain[domain.length - 1] = (byte) echo.getLocalPort();
        try (Socket s = new Socket("127.0.0.1", Socks5ProxyServer.PORT)) {
            assertEquals(0, request(s, 1, domain));
            assertEquals("by name", roundTrip(s, "by name"));
        }
    }

    @Test
    public void refusesUnsupportedRequestsAndCloses() throws IOException {
        try (Socket s = new Socket("127.0.0.1", Socks5ProxyServer.PORT)) {
            // Command 2 (BIND) is answered with code 7, command not supported.
            assertEquals(7, request(s, 2, ipv4()));
        }
        try (Socket s = new Socket("127.0.0.1", Socks5ProxyServer.PORT)) {
            // Offering only method 2 (username/password) gets 0xFF, no acceptable method.
            s.getOutputStream().write(new byte[]{5, 1, 2});
            assertArrayEquals(new byte[]{5, (byte) 0xFF}, s.getInputStream().readNBytes(2));
        }
        proxy.stop();
        // After stop nothing listens on the port, so the connect itself fails.
        assertThrows(IOException.class, () -> new Socket("127.0.0.1", Socks5ProxyServer.PORT).close());
    }
}
