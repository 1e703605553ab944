/*
 * Checks how Encryptor builds keys: string keys are padded with zeros or cut to the algorithm's
 * key length, a null byte array gives a random key, and DES and DESede string keys can be used to
 * initialise a cipher.
 */
package com.meldara.core.subutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptorTest {

    @Test
    public void keyFromStringIsZeroPaddedToTheKeySize() throws Exception {
        Key aes = new Encryptor(Encryptor.ALGORITHM_TYPE.AES).keyFromString("key");
        assertEquals("AES", aes.getAlgorithm());
        // "key" is zero-padded to 16 bytes for AES. "a longer key" is cut to its first 8 bytes for
        // DES.
        assertArrayEquals(Arrays.copyOf("key".getBytes(), 16), aes.getEncoded());
        Key des = new Encryptor(Encryptor.ALGORITHM_TYPE.DES).keyFromString("a longer key");
        assertArrayEquals("a longer".getBytes(), des.getEncoded());
        assertEquals(16, new HpcTempEncryptor().key.getEncoded().length);
    }

    @Test
    public void createKeyWithoutBytesIsRandom() throws Exception {
        Encryptor encryptor = new Encryptor();
        // A null byte array gives a random 16-byte key, so two calls must differ.
        Key first = encryptor.createKey(null);
        Key second = encryptor.createKey(null);
        assertEquals(16, first.getEncoded().length);
        assertFalse(Arrays.equals(first.getEncoded(), second.getEncoded()));
    }

    @Test
    public void desAndTripleDesKeysFromAStringInitACipher() throws Exception {
        // The test passes if Cipher.init accepts each string-built key with the encryptor's own
        // transformation.
        for (Encryptor.ALGORITHM_TYPE type : new Encryptor.ALGORITHM_TYPE[] {Encryptor.ALGORITHM_TYPE.DES, Encryptor.ALGORITHM_TYPE.DESEDE}) {
            Encryptor encryptor = new Encryptor(type);
            Cipher cipher = Cipher.getInstance(encryptor.transformation);
            cipher.init(Cipher.ENCRYPT_MODE, encryptor.keyFromString("a longer key"));
        }
    }
}
