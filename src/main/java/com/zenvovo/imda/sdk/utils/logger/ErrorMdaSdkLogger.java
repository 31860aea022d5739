/*
 * Drops info messages and sends warnings, errors and exceptions both to logcat and to
 * MdaSdkCore.log with a matching severity; setLogLevel installs it for the error level and as its
 * switch default.
 */
package com.zenvovo.imda.sdk.utils.logger;

import android.util.Log;

import com.zenvovo.imda.sdk.client.MdaSdkCore;
import com.zenvovo.imda.sdk.common.MdaLogSeverity;

class ErrorMdaSdkLogger extends BaseMdaSdkLogger {

    @Override
    public void i(String message) {
        // do nothing
    }

    @Override
    public void w(String message) {
        Log.w(LoggerConstants.LOG_TAG, message);
        // Logcat is written first, so the local entry exists even if forwarding throws;
        // MdaSdkLogger's wrappers swallow such exceptions.
        MdaSdkCore.getInstance().log(MdaLogSeverity.warning, message);
    }

    @Override
    public void e(String message) {
        Log.e(LoggerConstants.LOG_TAG, message);
        MdaSdkCore.getInstance().log(MdaLogSeverity.error, message);
    }

    @Override
    public void x(String message, Throwable e) {
        // One string joins message and trace so logcat and the core log get identical text.
        final String stackTraceAsString = message + "\n" + getStackTraceAsString(e);
        Log.e(LoggerConstants.LOG_TAG, stackTraceAsString);
        MdaSdkCore.getInstance().log(MdaLogSeverity.exception, stackTraceAsString);
    }

    @Override
    public void x(Throwable e) {
        final String stackTraceAsString = getStackTraceAsString(e);
        Log.e(LoggerConstants.LOG_TAG, stackTraceAsString);
        MdaSdkCore.getInstance().log(MdaLogSeverity.exception, stackTraceAsString);
    }

    @Override
    public LogLevel getLogLevel() {
        return LogLevel.error;
    }
}
