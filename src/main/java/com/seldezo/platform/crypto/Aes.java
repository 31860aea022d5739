/*
 * Wraps a native AES object whose handle is kept in nativeAes. Each Java method forwards to its
 * native counterpart and swallows any Throwable, returning false, null or 0 instead, so a failure
 * and a real negative result look the same to the caller. The static block configures the native
 * side once, when the class loads, and logs if that call returns false or throws. Construction
 * calls setup, and both finalize and Release reach the native release paths.
 */
package com.seldezo.platform.crypto;

import app.log.AppLog;

public class Aes
{

    /**
     * Setup errors are swallowed, so the object is built even when the native side could not be
     * set up.
     */
    public Aes()
    {
        try
        {
            nativeSetup();
        }
        catch (Throwable ignored) {}
    }

    /**
     * Runs when the object is garbage collected; any error from native finalization is dropped.
     */
    @Override
    public void finalize()
    {
        try
        {
            nativeFinalize();
        }
        catch (Throwable ignored) {}
    }

    /**
     * Allows native resources to be freed explicitly instead of waiting for finalize.
     */
    public void Release()
    {
        try
        {
            nativeRelease();
        }
        catch (Throwable ignored) {}
    }

    public boolean generateKey()
    {
        try
        {
            return nativeGenerateKey();
        }
        catch (Throwable ignored) {}

        return false;
    }

    public boolean setKey(byte[] key)
    {
        try
        {
            return nativeSetKey(key);
        }
        catch (Throwable ignored) {}

        return false;
    }

    public byte[] getKey()
    {
        try
        {
            return nativeGetKey();
        }
        catch (Throwable ignored) {}

        return null;
    }

    public boolean isValid()
    {
        try
        {
            return nativeIsValid();
        }
        catch (Throwable ignored) {}

        return false;
    }

    public int getBlockSize()
    {
        try
        {
            return nativeGetBlockSize();
        }
        catch (Throwable ignored) {}

        return 0;
    }

    /**
     * Encrypts length bytes of src starting at from; type is passed to native code unchanged, and
     * null means the call failed.
     */
    public byte[] encrypt(byte[] src, int from, int length, int type)
    {
        try
        {
            return nativeEncrypt(src, from, length, type);
        }
        catch (Throwable ignored) {}

        return null;
    }

    /**
     * Returns null on failure, the same result as when the native call itself returns null.
     */
    public byte[] decrypt(byte[] src, int from, int length)
    {
        try
        {
            return nativeDecrypt(src, from, length);
        }
        catch (Throwable ignored) {}

        return null;
    }

    private native void nativeSetup();
    private native void nativeFinalize();
    private native void nativeRelease();
    private native boolean nativeGenerateKey();
    private native boolean nativeSetKey(byte[] key);
    private native byte[] nativeGetKey();
    private native boolean nativeIsValid();
    private native int nativeGetBlockSize();
    private native byte[] nativeEncrypt(byte[] src, int from, int length, int type);
    private native byte[] nativeDecrypt(byte[] src, int from, int length);
    private static native boolean nativeConfig();

    static
    {
        try
        {
            if (!nativeConfig())
                AppLog.logDebug("Failed to initialize aes class (config call failed)");
        }
        catch (Throwable e) { AppLog.logError("Failed to initialize aes class", e); }
    }

    // Handle of the native object.
    private long nativeAes;
}
