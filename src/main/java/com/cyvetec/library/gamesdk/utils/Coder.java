/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and a 16-byte key,
 * carrying the ciphertext as Base64 text. encrypt() ciphers the string's bytes and Base64-encodes
 * them without line breaks. decrypt() decodes the Base64 and deciphers with the same fixed IV, so
 * the output of one feeds the other. Both return null on empty input, a wrong key length or a
 * caught cipher error.
 */
package com.cyvetec.library.gamesdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Coder {

    public static final String decrypt(String text, String key) {
        // The key must be 16 characters. If its default-charset bytes are not 16 long, init throws
        // InvalidKeyException, which is caught and yields null.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key) || key.length() != 16) {
            return null;
        }

        SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // This must be the same IV as in encrypt, or the first decrypted block comes out
            // garbled.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec("0102030405060708".getBytes()));
            // Malformed Base64 throws IllegalArgumentException, which is caught below, so the
            // method returns null.
            byte[] encodeByte = decodeBase64(text);

            if(encodeByte == null) {
                return null;
            }

            byte[] decodeByte = cipher.doFinal(encodeByte);
            // The bytes are turned back into text with the platform default charset, matching
            // getBytes in encrypt.
            return new String(decodeByte);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException |
                InvalidKeyException |
                InvalidAlgorithmParameterException |
                IllegalBlockSizeException |
                BadPaddingException |
                IllegalArgumentException e) {
        }

        return null;
    }

    /**
     * Base64解码
     */
    public static final byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * aes 加密
     */
    public static final String encrypt(final String orig, final String key) {
        if (TextUtils.isEmpty(orig) || TextUtils.isEmpty(key)) {
            return null;
        }
        final byte[] raw = key.getBytes();
        // This counts bytes, not characters, so a 16-character key that contains multibyte
        // characters is refused here.
        if (raw.length != 16) {
            return null;
        }
        final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                    new IvParameterSpec("0102030405060708".getBytes()));
            final byte[] encrypted = cipher.doFinal(orig.getBytes());
            return encodeBase64(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64编码
     */
    public static final String encodeBase64(byte[] bytes) {
        // NO_WRAP keeps the result on one line, and decodeBase64 with DEFAULT still accepts it.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
