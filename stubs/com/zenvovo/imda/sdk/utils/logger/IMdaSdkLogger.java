// Stand-in for the Zenvovo IMDA SDK's IMdaSdkLogger (com.zenvovo.imda.sdk.utils.logger, no served
// package): a logger that MdaSdkLogger hands the SDK's log lines to.
package com.zenvovo.imda.sdk.utils.logger;

public interface IMdaSdkLogger {
    void i(String message);

    void w(String message);

    void e(String message);

    void x(String message, Throwable e);

    LogLevel getLogLevel();
}
