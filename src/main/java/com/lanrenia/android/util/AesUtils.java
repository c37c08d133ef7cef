package com.lanrenia.android.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 for the password field of requests.
 */
public class AesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Encrypts the UTF-8 bytes of plain with AES/ECB/PKCS5Padding under the 16-byte key (its UTF-8
     * bytes) and returns standard Base64 without line breaks.
     */
    public static String Aes128Encrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
