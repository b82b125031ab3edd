// Stands in for the unpublished library com.drivingassisstantHouse.library (DES decryption).
package com.drivingassisstantHouse.library.tools.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES in CBC mode with PKCS5 padding. The key is the first 8 UTF-8 bytes of the key string, and
 * the same 8 bytes are the IV.
 */
public final class DES {

    private DES() {
    }

    /**
     * @param key  key string, at least 8 bytes in UTF-8
     * @param data Base64 (default alphabet) of the cipher text
     * @return the UTF-8 plain text
     * @throws Exception when the key is too short, data is not Base64 or does not decrypt
     */
    public static String decrypt(String key, String data) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        IvParameterSpec iv = new IvParameterSpec(keyBytes, 0, 8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
