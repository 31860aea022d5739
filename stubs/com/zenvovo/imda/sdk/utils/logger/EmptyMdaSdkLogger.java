// Stand-in for the Zenvovo IMDA SDK's EmptyMdaSdkLogger (com.zenvovo.imda.sdk.utils.logger, no
// served package): the logger of the "empty" level, which drops every line.
package com.zenvovo.imda.sdk.utils.logger;

class EmptyMdaSdkLogger extends BaseMdaSdkLogger {

    @Override
    public void i(String message) {
        // The empty level logs nothing.
    }

    @Override
    public void w(String message) {
        // The empty level logs nothing.
    }

    @Override
    public void e(String message) {
        // The empty level logs nothing.
    }

    @Override
    public void x(String message, Throwable e) {
        // The empty level logs nothing.
    }

    @Override
    public LogLevel getLogLevel() {
        return LogLevel.empty;
    }
}
