/*
 * Encrypts and decrypts strings with AES, keying each method pair by the MD5 digest of its fixed
 * seed joined to the app's package name, so the output depends on both. ECB mode uses no IV, so
 * equal input always gives equal Base64 text, which lets results serve as storage keys. Null
 * input, and any exception, yields an empty string.
 */
package com.galrero.uimanager.data.encryption;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据加密：同一输入得到同一输出（结果用作存储的键），每对方法互逆
 */
public class PbEncryption {

    private final String packageName;

    public PbEncryption(Context context) {
        packageName = context == null ? "" : context.getPackageName();
    }

    private String crypt(int mode, String seed, String text) {
        if (text == null) {
            return "";
        }
        try {
            // MD5 yields 16 bytes, so the key is AES-128.
            byte[] key = MessageDigest.getInstance("MD5").digest((seed + packageName).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or a padding error all end here, so callers cannot tell a
            // failure from an empty plaintext.
            e.printStackTrace();
            return "";
        }
    }

    public String encryptAES(String text) {
        return crypt(Cipher.ENCRYPT_MODE, "PbAES", text);
    }

    public String decryptedAES(String text) {
        return crypt(Cipher.DECRYPT_MODE, "PbAES", text);
    }

    public String encrypt(String text) {
        return crypt(Cipher.ENCRYPT_MODE, "PbKey", text);
    }

    public String decrypted(String text) {
        return crypt(Cipher.DECRYPT_MODE, "PbKey", text);
    }
}
