/*
 * Holds a main-looper Handler for posting SDK callbacks and the MdaServiceConnection currently
 * registered for logging. Callers register a connection through onMdaServiceConnectionEstablished
 * and clear it through onMdaServiceConnectionClosed; log forwards to the registered one.
 */
package com.zenvovo.imda.sdk.client;

import android.os.Handler;
import android.os.Looper;

import com.zenvovo.imda.sdk.common.MdaLogSeverity;

import java.security.InvalidParameterException;

public final class MdaSdkCore {

    private MdaServiceConnection mMdaServiceConnection;
    private Handler mHandler;

    public static MdaSdkCore getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Bound to the main looper, so posts from any thread run on the main thread, and even a call
     * made on the main thread runs later rather than inline.
     */
    private MdaSdkCore() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static class Singleton {
        private static final MdaSdkCore sInstance = new MdaSdkCore();

        private Singleton() {
        }
    }

    public void log(MdaLogSeverity severity, String message) {
        if (severity == null) {
            throw new InvalidParameterException("severity parameter is null");
        }

        if (message == null) {
            throw new InvalidParameterException("message parameter is null");
        }

        // With no registered connection the message is dropped silently.
        if (mMdaServiceConnection != null) {
            mMdaServiceConnection.log(severity, message);
        }
    }

    public void onMdaServiceConnectionClosed(MdaServiceConnection connectionToClose) {
        // Clears only when the closing connection is the registered one, so closing an older
        // connection leaves a newer registration intact.
        if (mMdaServiceConnection == connectionToClose) {
            mMdaServiceConnection = null;
        }
    }

    public void onMdaServiceConnectionEstablished(MdaServiceConnection connectionToClose) {
        if (connectionToClose == null) {
            return;
        }

        mMdaServiceConnection = connectionToClose;
    }

    /**
     * Cancels every pending post of this exact Runnable instance; MdaClientOperation relies on
     * this to stop its timeout.
     */
    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            throw new InvalidParameterException("runnable parameter is null");
        }

        mHandler.removeCallbacks(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            throw new InvalidParameterException("runnable parameter is null");
        }

        mHandler.post(runnable);
    }

    public void runOnMainThread(Runnable runnable, long delayMs) {
        if (runnable == null) {
            throw new InvalidParameterException("runnable parameter is null");
        }

        mHandler.postDelayed(runnable, delayMs);
    }
}
