/*
 * Decrypts a Base64 string (no line wrapping) with AES/ECB/PKCS5Padding. The key is the key
 * string's bytes in the default charset, and the plaintext is decoded with that same charset.
 */
package com.belmera.volumebooster.musicequalizer.d;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decrypt(String originSource, String key) {
        // Null or empty input returns an empty string before the key is used.
        if ((originSource == null) || (originSource.equals(""))) {
            return "";
        }
        byte[] arrayOfByte = null;
        try {
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            arrayOfByte = localCipher.doFinal(Base64.decode(originSource, Base64.NO_WRAP));
        } catch (Exception localException2) {
            System.out.println(localException2.toString());
        }
        if (arrayOfByte != null) {
            try {
                return new String(arrayOfByte);
            } catch (Exception localException1) {
                return "";
            }
        } else {
            return "";
        }
    }

}
