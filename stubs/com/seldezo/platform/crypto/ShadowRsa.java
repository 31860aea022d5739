/*
 * Each shadow instance holds its own key pair in the two fields below. Generating a pair or
 * restoring a private key fills both, while restoring a public key drops any private key, so sign
 * and decrypt then give null. Release clears both, after which isValid reports false. A restore
 * whose decoded list does not hold 2 or 9 integers returns false and leaves the keys as they were.
 * The first of the 9, the PKCS#1 version, is skipped on restore.
 */
package com.seldezo.platform.crypto;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import services.Pkcs1;

/**
 * Stand-in for the native RSA library of com.seldezo.platform.crypto.Rsa (not in the tree, no
 * served package): a Robolectric shadow of its native methods that hands on to the JDK's RSA. A
 * pair is 2048 bits with exponent 65537; keys are serialised as Base64 PKCS#1 DER (the form of
 * services.Pkcs1), signatures are SHA256withRSA in Base64 and encryption is RSA/ECB/PKCS1Padding.
 */
@Implements(value = Rsa.class, isInAndroidSdk = false)
public class ShadowRsa {
    private static final int KEY_BITS = 2048;

    private RSAPublicKey publicKey;
    private RSAPrivateCrtKey privateKey;

    @Implementation
    protected static boolean nativeConfig() {
        return true;
    }

    @Implementation
    protected void nativeSetup() {
    }

    @Implementation
    protected void nativeRelease() {
        publicKey = null;
        privateKey = null;
    }

    @Implementation
    protected void nativeFinalize() {
        nativeRelease();
    }

    @Implementation
    protected boolean nativeGenerateKeyPair(int keyType) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(new RSAKeyGenParameterSpec(KEY_BITS, RSAKeyGenParameterSpec.F4));
        java.security.KeyPair pair = generator.generateKeyPair();
        publicKey = (RSAPublicKey) pair.getPublic();
        privateKey = (RSAPrivateCrtKey) pair.getPrivate();
        return true;
    }

    @Implementation
    protected boolean nativeIsValid() {
        return publicKey != null;
    }

    @Implementation
    protected boolean nativeRestorePublicKey(String key) throws Exception {
        List<BigInteger> values = key == null ? null : Pkcs1.INSTANCE.decode(key);
        if (values == null || values.size() != 2) return false;
        publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(values.get(0), values.get(1)));
        privateKey = null;
        return true;
    }

    @Implementation
    protected boolean nativeRestorePrivateKey(String key) throws Exception {
        List<BigInteger> v = key == null ? null : Pkcs1.INSTANCE.decode(key);
        if (v == null || v.size() != 9) return false;
        KeyFactory factory = KeyFactory.getInstance("RSA");
        privateKey = (RSAPrivateCrtKey) factory.generatePrivate(
                new RSAPrivateCrtKeySpec(v.get(1), v.get(2), v.get(3), v.get(4), v.get(5), v.get(6), v.get(7), v.get(8)));
        publicKey = (RSAPublicKey) factory.generatePublic(new RSAPublicKeySpec(v.get(1), v.get(2)));
        return true;
    }

    @Implementation
    protected String nativeSerializePublicKey() {
        RSAPublicKey k = publicKey;
        return k == null ? null : Pkcs1.INSTANCE.encode(Arrays.asList(k.getModulus(), k.getPublicExponent()));
    }

    @Implementation
    protected String nativeSerializePrivateKey() {
        RSAPrivateCrtKey k = privateKey;
        return k == null ? null : Pkcs1.INSTANCE.encode(Arrays.asList(BigInteger.ZERO, k.getModulus(), k.getPublicExponent(),
                k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient()));
    }

    @Implementation
    protected String nativeSign(byte[] data) throws Exception {
        if (privateKey == null || data == null) return null;
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    @Implementation
    protected boolean nativeVerify(byte[] data, int dataOffset, int dataLength, String signature) throws Exception {
        if (publicKey == null || data == null || signature == null) return false;
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update(data, dataOffset, dataLength);
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }

    @Implementation
    protected byte[] nativeEncryptWithPublicKey(byte[] data) throws Exception {
        if (publicKey == null || data == null) return null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    @Implementation
    protected byte[] nativeDecryptWithPrivateKey(byte[] data) throws Exception {
        if (privateKey == null || data == null) return null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }
}
