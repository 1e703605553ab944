/*
 * Maps a chosen cipher family to a JCA algorithm name, an ECB/PKCS5 transformation string and a
 * key length in bits, then builds secret keys for that algorithm. A key comes either from a
 * passphrase, whose GB2312 bytes are cut or padded to keySize/8 bytes, or from the platform
 * KeyGenerator when no bytes are given. The transformation field is only stored here, for callers
 * that create the Cipher.
 */
package com.meldara.core.subutils;

import com.meldara.core.utils.U;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * encrypt the message
 *
 */
@SuppressWarnings("unused")
public class Encryptor {
    public static final String CIPHER_DES = "DES/ECB/PKCS5Padding";
    public static final String KEY_DES = "DES";

    public static final String CIPHER_DESEDE = "DESede/ECB/PKCS5Padding";
    public static final String KEY_DESEDE = "DESede";

    public static final String CIPHER_AES = "AES/ECB/PKCS5Padding";
    public static final String KEY_AES = "AES";

    public static final String CIPHER_IDEA = "IDEA/ECB/PKCS5Padding";
    public static final String KEY_IDEA = "IDEA";

    public enum ALGORITHM_TYPE {
        DES,// the key is 8 bytes
        DESEDE,// the key is 24 bytes
        AES,// the key is 16 bytes, 24 bytes, 32 bytes
        IDEA,// the key is 16 bytes
        ;

        /**
         * Returns a new array on each call, in declaration order, so callers may change it freely.
         */
        public static ALGORITHM_TYPE[] allValues() {
            return new ALGORITHM_TYPE[] { DES, DESEDE, AES, IDEA };
        }
    }

    /**
     * Key length in bits; keyFromString divides it by 8, so 192 for DESede asks for 24 key bytes.
     */
    public int keySize;
    public String algorithm;
    public String transformation;

    public Encryptor() {
        this(ALGORITHM_TYPE.AES);
    }

    /**
     * AES is preset before the switch, so the default branch keeps AES; a null type throws
     * NullPointerException at the switch.
     */
    public Encryptor(ALGORITHM_TYPE type) {
        algorithm = KEY_AES;
        transformation = CIPHER_AES;
        keySize = 128;

        switch (type) {
            case DES:
                algorithm = KEY_DES;
                transformation = CIPHER_DES;
                keySize = 64;
                break;

            case DESEDE:
                algorithm = KEY_DESEDE;
                transformation = CIPHER_DESEDE;
                keySize = 192;
                break;

            case AES:
                algorithm = KEY_AES;
                transformation = CIPHER_AES;
                keySize = 128;
                break;

            case IDEA:
                algorithm = KEY_IDEA;
                transformation = CIPHER_IDEA;
                keySize = 128;
                break;

            default:
                break;
        }
    }

    /**
     * Example with AES: "abc" encodes to 3 bytes, and U.copyBytesOfLength is asked for a 16-byte
     * copy before wrapping; a null string or unsupported charset throws.
     */
    public Key keyFromString(String keyString) throws Exception {
        byte[] rawKey = keyString.getBytes("GB2312");
        rawKey = U.copyBytesOfLength(rawKey, keySize / 8);
        return createKey(rawKey);

    }

    /**
     * A null array yields a random key whose size the generator picks, since keySize is not
     * passed; otherwise the bytes are wrapped as given.
     */
    public Key createKey(byte[] rawKey) throws Exception {
        if (null == rawKey) {
            KeyGenerator keyGen = KeyGenerator.getInstance(algorithm);
            keyGen.init(new SecureRandom());
            return keyGen.generateKey();
        } else {
            return new SecretKeySpec(rawKey, algorithm);
        }
    }
}
