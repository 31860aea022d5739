// Stand-in for the Zenvovo IMDA SDK's LogLevel (com.zenvovo.imda.sdk.utils.logger, no served
// package): how much the SDK logs, and whether it also forwards its lines to the identity service
// (error, full) or keeps them in logcat (errorLocal, fullLocal).
package com.zenvovo.imda.sdk.utils.logger;

public enum LogLevel {
    empty,
    errorLocal,
    error,
    fullLocal,
    full
}
