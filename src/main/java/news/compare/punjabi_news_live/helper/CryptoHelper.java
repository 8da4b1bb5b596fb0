/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS5 padding, keyed by the UTF-8 bytes
 * of StepperActivity.SecretKey. encrypt yields one-line Base64 text and decrypt reverses it, so
 * the two round-trip only under the same key.
 */
package news.compare.punjabi_news_live.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import news.compare.punjabi_news_live.StepperActivity;

/**
 * AES with the key StepperActivity.SecretKey; the cipher text travels as Base64.
 */
public class CryptoHelper {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String value) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String value) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * A new Cipher per call; init throws unless the key bytes number 16, 24 or 32.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(StepperActivity.SecretKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
