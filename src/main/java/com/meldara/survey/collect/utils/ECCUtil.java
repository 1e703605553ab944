/*
 * Encrypts text for a server whose EC public key arrives as Base64 of X.509 bytes, using ECIES
 * from one BouncyCastle provider instance. The instance is passed to each JCA lookup, so it never
 * has to be registered globally.
 */
package com.meldara.survey.collect.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * ECIES encryption (BouncyCastle) for the server's EC public key.
 */
public class ECCUtil {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    /**
     * @param publicKey Base64 of the X.509-encoded EC public key
     * @return Base64 of the ECIES cipher text of the UTF-8 text
     */
    public static String encrypt(String publicKey, String text) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        // Throws if the decoded bytes are not a valid X.509 EC key; a new KeyFactory and Cipher
        // are made per call, so concurrent calls share no cipher state.
        PublicKey key = KeyFactory.getInstance("EC", PROVIDER).generatePublic(new X509EncodedKeySpec(encoded));
        Cipher cipher = Cipher.getInstance("ECIES", PROVIDER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps the result on one line, while the DEFAULT decoding above also accepts a
        // key with line breaks.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
