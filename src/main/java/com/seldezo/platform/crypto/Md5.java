/*
 * Computes MD5 digests in native code over a whole array or over a slice given by offset and
 * length. Any Throwable, including the NullPointerException that buf.length raises on a null
 * buffer, is logged at debug level with the current stack trace, and the method returns null.
 */
package com.seldezo.platform.crypto;

import app.kotlin_result.AppUtils;

import app.log.AppLog;

public class Md5
{
    public static byte[] get(byte[] buf)
    {
        try
        {
            return nativeGet(buf, 0, buf.length);
        }
        catch (Throwable ignored)
        {
            AppLog.logDebug("failed to generate md5\n" + AppUtils.formatStackTrace(Thread.currentThread().getStackTrace()));
        }

        return null;
    }

    public static byte[] get(byte[] buf, int offset, int length)
    {
        try
        {
            return nativeGet(buf, offset, length);
        }
        catch (Throwable ignored)
        {
            AppLog.logDebug("failed to generate md5\n" + AppUtils.formatStackTrace(Thread.currentThread().getStackTrace()));
        }

        return null;
    }

    private static native byte[] nativeGet(byte[] buf, int offset, int length);
}
