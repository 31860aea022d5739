/*
 * Logs every level to logcat only under the shared tag, appending the stack trace for exceptions,
 * and never forwards to MdaSdkCore.
 */
package com.zenvovo.imda.sdk.utils.logger;

import android.util.Log;

class FullLocalMdaSdkLogger extends BaseMdaSdkLogger {

    @Override
    public void i(String message) {
        Log.i(LoggerConstants.LOG_TAG, message);
    }

    @Override
    public void w(String message) {
        Log.w(LoggerConstants.LOG_TAG, message);
    }

    @Override
    public void e(String message) {
        Log.e(LoggerConstants.LOG_TAG, message);
    }

    @Override
    public void x(String message, Throwable e) {
        Log.e(LoggerConstants.LOG_TAG, message + "\n" + getStackTraceAsString(e));
    }

    /**
     * Reported level matches the fullLocal case that setLogLevel maps to this class.
     */
    @Override
    public LogLevel getLogLevel() {
        return LogLevel.fullLocal;
    }
}
