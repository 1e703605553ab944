/*
 * Checks ApiEncryptor's two primitives for the activation request. sign must give a fixed Base64
 * HMAC-SHA256 value, and encryptAes output is decoded and decrypted here by hand to pin down its
 * byte layout.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activation request's signature and encrypted body.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiEncryptorTest {

    @Test
    public void signsWithHmacSha256() {
        // RFC 4231, test case 2
        assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=", ApiEncryptor.sign("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void theBodyIsTheIvThenTheZeroPaddedAesCbcCipherTextAndABadKeyGivesNothing() throws Exception {
        String secret = "0123456789abcdef";
        byte[] sent = Base64.getDecoder().decode(ApiEncryptor.encryptAes("{\"serial\":\"ABC123\"}", secret));
        // The first 16 bytes are the IV, and they must be 16 lowercase hex characters: printable
        // text, not raw bytes.
        assertTrue(new String(sent, 0, 16, StandardCharsets.US_ASCII).matches("[0-9a-f]{16}"));
        // Decrypting with NoPadding keeps the zero padding visible. The 19-byte JSON fills two AES
        // blocks, 32 bytes, and copyOf supplies the 13 trailing zeros the body must match.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(), "AES"), new IvParameterSpec(sent, 0, 16));
        byte[] body = cipher.doFinal(sent, 16, sent.length - 16);
        byte[] expected = Arrays.copyOf("{\"serial\":\"ABC123\"}".getBytes(StandardCharsets.UTF_8), 32);
        assertArrayEquals(expected, body);
        // A 5-character secret is not a valid AES key length, and encryptAes then returns an empty
        // string instead of throwing.
        assertEquals("", ApiEncryptor.encryptAes("{}", "short"));
    }
}
