/*
 * Logs to logcat only, dropping info and writing warnings, errors and exceptions with stack traces
 * under the shared tag.
 */
package com.zenvovo.imda.sdk.utils.logger;

import android.util.Log;

class ErrorLocalMdaSdkLogger extends BaseMdaSdkLogger {

    @Override
    public void i(String message) {
        // do nothing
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
     * Reported level matches the errorLocal case that MdaSdkLogger.setLogLevel maps to this class.
     */
    @Override
    public LogLevel getLogLevel() {
        return LogLevel.errorLocal;
    }
}
