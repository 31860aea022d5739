package com.seldezo.platform.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native AES library of com.seldezo.platform.crypto.Aes (not in the tree, no
 * served package): a Robolectric shadow of its native methods that hands on to the JDK's AES. The
 * key is the raw 16, 24 or 32 bytes (a made key has 32); data is encrypted as AES/CTR/NoPadding
 * from a zero counter, so the cipher text is as long as the plain text, as the callers read it
 * (AesPacketCipher decrypts the plain length that it wrote in front). The type of an encryption is
 * the count of bytes left free in front of the cipher text for the caller's header.
 */
@Implements(value = Aes.class, isInAndroidSdk = false)
public class ShadowAes {
    private static final int BLOCK_SIZE = 16;

    private SecretKeySpec key;

    @Implementation
    protected static boolean nativeConfig() {
        return true;
    }

    @Implementation
    protected void nativeSetup() {
    }

    @Implementation
    protected void nativeRelease() {
        key = null;
    }

    @Implementation
    protected void nativeFinalize() {
        nativeRelease();
    }

    @Implementation
    protected boolean nativeGenerateKey() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return nativeSetKey(bytes);
    }

    @Implementation
    protected boolean nativeSetKey(byte[] bytes) {
        if (bytes == null || (bytes.length != 16 && bytes.length != 24 && bytes.length != 32)) return false;
        key = new SecretKeySpec(bytes.clone(), "AES");
        return true;
    }

    @Implementation
    protected byte[] nativeGetKey() {
        return key == null ? null : key.getEncoded();
    }

    @Implementation
    protected boolean nativeIsValid() {
        return key != null;
    }

    @Implementation
    protected int nativeGetBlockSize() {
        return BLOCK_SIZE;
    }

    @Implementation
    protected byte[] nativeEncrypt(byte[] src, int from, int length, int type) throws Exception {
        if (key == null || src == null) return null;
        byte[] out = new byte[type + length];
        cipher(Cipher.ENCRYPT_MODE).doFinal(src, from, length, out, type);
        return out;
    }

    @Implementation
    protected byte[] nativeDecrypt(byte[] src, int from, int length) throws Exception {
        if (key == null || src == null) return null;
        return cipher(Cipher.DECRYPT_MODE).doFinal(src, from, length);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, key, new IvParameterSpec(new byte[BLOCK_SIZE]));
        return cipher;
    }
}
