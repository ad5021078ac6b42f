package com.valbezo.haihe.yangyubao.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the video credentials the backend sends: Base64 of AES (ECB, PKCS5 padding) with the first
 * 16 bytes of the key text's SHA-256 as the key. Text that does not open gives "".
 */
public class RCEncrypt {
    private static final RCEncrypt INSTANCE = new RCEncrypt();

    public static RCEncrypt getInstance() {
        return INSTANCE;
    }

    public String decrypt(String key, String data) {
        if (key == null || data == null || data.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            CLog.e("RCEncrypt", String.valueOf(e));
            return "";
        }
    }
}
