// Stand-in for the Zenvovo IMDA SDK's BaseMdaSdkLogger (com.zenvovo.imda.sdk.utils.logger, no
// served package): the base of the SDK's loggers. An exception without a message is logged with
// its own message, and a stack trace is turned into text for the log.
package com.zenvovo.imda.sdk.utils.logger;

import java.io.PrintWriter;
import java.io.StringWriter;

abstract class BaseMdaSdkLogger implements IMdaSdkLogger {

    public void x(Throwable e) {
        x(e.getMessage(), e);
    }

    static String getStackTraceAsString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
