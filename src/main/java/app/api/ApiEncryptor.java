/*
 * Turns strings into Base64 text in two stateless ways: an HMAC-SHA256 signature, and AES-CBC
 * encryption with a random IV placed before the ciphertext. Each method catches any Exception,
 * prints it and returns an empty string, so "" signals failure.
 */
package app.api;

import android.util.Log;

import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class ApiEncryptor {

    /**
     * HmacSHA256签名
     */
    public static String sign(String str, String key) {
        String sign = "";
        try {
            Log.d("ApiEncryptUtils", "sign message:" + str);
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA256");
            mac.init(secret_key);

            byte[] signedDigest = mac.doFinal(str.getBytes("utf-8"));
            byte[] encodedSignedDigest = Base64.getEncoder().encode(signedDigest);

            sign = new String(encodedSignedDigest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * AES CBC 加密数据
     *
     * @param body : 加密内容
     */
    public static String encryptAes(String body, String salt) {
        // The IV is the first 16 hex characters of a random UUID, which gives exactly the 16 bytes
        // AES-CBC requires.
        String shortUuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Log.d("ApiEncryptUtils", "encrypt shortUuid:" + shortUuid);
        String str = "";
        byte[] ivBytes = shortUuid.getBytes();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = body.getBytes();
            int plaintextLength = dataBytes.length;
            // The body is zero-filled up to a multiple of the block size, because NoPadding
            // rejects partial blocks: a 20-byte body becomes 32 bytes, and a 32-byte body stays
            // 32.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            // The salt bytes are the AES key, so they must be 16, 24 or 32 bytes long; otherwise
            // init throws and the method returns "".
            SecretKeySpec keyspec = new SecretKeySpec(salt.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            Base64.Encoder encoder = Base64.getEncoder();

            // The output is the IV followed by the ciphertext, so a decoder takes the first 16
            // decoded bytes as the IV.
            byte[] combinedBytes = new byte[ivBytes.length + encrypted.length];
            System.arraycopy(ivBytes, 0, combinedBytes, 0, ivBytes.length);
            System.arraycopy(encrypted, 0, combinedBytes, ivBytes.length, encrypted.length);

            byte[] encodedBytes = encoder.encode(combinedBytes);
            str = new String(encodedBytes, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
