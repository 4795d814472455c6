/*
 * Supplies the wall-clock and since-boot clocks, and decrypts an encrypted server answer with AES
 * in CBC mode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Clocks, background work and the decryption of server answers.
public final class Crypto {

    private Crypto() {
    }

    // Wall-clock time in milliseconds.
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    // Milliseconds since boot.
    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    // AES/CBC with the key SHA-256(secret + key); content and iv are Base64.
    public static String decrypt(String key, String secret, String content, String iv) {
        try {
            // The key is the SHA-256 digest of secret followed by key, encoded as UTF-8, so it is
            // always 32 bytes and selects AES-256; swapping the two arguments gives a different
            // key.
            byte[] aesKey = MessageDigest.getInstance("SHA-256")
                    .digest((secret + key).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Crypto failures such as bad padding or an iv that is not 16 bytes become an
            // unchecked exception, which callers must catch.
            throw new IllegalArgumentException("answer cannot be decrypted", e);
        }
    }
}
