/*
 * Most verbose logger: each level, info included, goes to logcat and is forwarded to
 * MdaSdkCore.log with the matching severity, and exceptions carry their stack trace.
 */
package com.zenvovo.imda.sdk.utils.logger;

import android.util.Log;

import com.zenvovo.imda.sdk.client.MdaSdkCore;
import com.zenvovo.imda.sdk.common.MdaLogSeverity;

class FullMdaSdkLogger extends BaseMdaSdkLogger {

    @Override
    public void i(String message) {
        Log.i(LoggerConstants.LOG_TAG, message);
        // MdaSdkCore.getInstance() is called for every message, so the core instance must be
        // obtainable whenever this logs; any exception thrown here is swallowed by MdaSdkLogger.
        MdaSdkCore.getInstance().log(MdaLogSeverity.info, message);
    }

    @Override
    public void w(String message) {
        Log.w(LoggerConstants.LOG_TAG, message);
        MdaSdkCore.getInstance().log(MdaLogSeverity.warning, message);
    }

    @Override
    public void e(String message) {
        Log.e(LoggerConstants.LOG_TAG, message);
        MdaSdkCore.getInstance().log(MdaLogSeverity.error, message);
    }

    @Override
    public void x(String message, Throwable e) {
        final String messageWithStackTrace = message + "\n" + getStackTraceAsString(e);
        Log.e(LoggerConstants.LOG_TAG, messageWithStackTrace);
        // The message plus the stack trace is forwarded here, as it is written to logcat.
        MdaSdkCore.getInstance().log(MdaLogSeverity.exception, messageWithStackTrace);
    }

    @Override
    public void x(Throwable e) {
        // Unlike the two-argument form, no message prefix is added, so the trace alone is logged
        // and forwarded.
        final String stackTraceAsString = getStackTraceAsString(e);
        Log.e(LoggerConstants.LOG_TAG, stackTraceAsString);
        MdaSdkCore.getInstance().log(MdaLogSeverity.exception, stackTraceAsString);
    }

    @Override
    public LogLevel getLogLevel() {
        return LogLevel.full;
    }
}
