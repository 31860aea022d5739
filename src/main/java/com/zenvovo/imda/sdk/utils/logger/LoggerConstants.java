package com.zenvovo.imda.sdk.utils.logger;

/**
 * Holds the tag that every logcat write in these loggers uses.
 */
final class LoggerConstants {
    public static final String LOG_TAG = "MDA SDK";

    private LoggerConstants() {
        // prevent instantiation
    }
}
