package com.meldara.survey.collect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the log-collection server (tests only): MockWebServer on 127.0.0.1 at the code's port,
 * over TLS with the key and certificate of the trust store that surefire names (collect.p12);
 * the test hosts file maps the code's host name there. Auth answers a token, an expiry (epoch ms) and
 * the public key of a P-256 pair whose private key decrypts what is reported.
 */
public class CollectServer extends Dispatcher {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    public final MockWebServer server = new MockWebServer();
    public final KeyPair keys;
    public volatile boolean refuseAuth;
    public volatile long expireIn = System.currentTimeMillis() + 3_600_000;
    public volatile int reportStatus = 200;

    public CollectServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keys = generator.generateKeyPair();
        server.setDispatcher(this);
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        server.start(InetAddress.getByName("127.0.0.1"), 65005);
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (request.getPath().startsWith("/api/system/auth")) {
            return new MockResponse().setBody(refuseAuth ? "{\"code\":401,\"msg\":\"refused\"}"
                    : "{\"code\":200,\"msg\":\"ok\",\"data\":{\"sa\":\"token-1\",\"expire_in\":" + expireIn
                    + ",\"publicKey\":\"" + publicKey() + "\"}}");
        }
        return new MockResponse().setResponseCode(reportStatus);
    }

    public RecordedRequest take() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /** The text a report's {"data": base64 ECIES} carries, decrypted with the private key. */
    public String decrypt(RecordedRequest report) throws Exception {
        String data = JsonParser.parseString(report.getBody().readUtf8()).getAsJsonObject().get("data").getAsString();
        Cipher cipher = Cipher.getInstance("ECIES", BC);
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /** The log record of a report: {"data": {RequestLogInfo}} decrypted. */
    public JsonObject log(RecordedRequest report) throws Exception {
        return JsonParser.parseString(decrypt(report)).getAsJsonObject().getAsJsonObject("data");
    }

    public void close() throws Exception {
        server.shutdown();
    }
}
