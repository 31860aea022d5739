package com.seldezo.platform.crypto;

import java.security.MessageDigest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native MD5 of com.seldezo.platform.crypto.Md5 (not in the tree, no served
 * package): a Robolectric shadow of its native method that hands on to the JDK's MD5.
 */
@Implements(value = Md5.class, isInAndroidSdk = false)
public class ShadowMd5 {
    @Implementation
    protected static byte[] nativeGet(byte[] buf, int offset, int length) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(buf, offset, length);
        return md5.digest();
    }
}
