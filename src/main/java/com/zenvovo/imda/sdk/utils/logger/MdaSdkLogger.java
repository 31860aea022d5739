package com.zenvovo.imda.sdk.utils.logger;

import java.security.InvalidParameterException;

/**
 * Facade of a logger class, which tracks flow logic of the library.
 *
 * Delegates to the logger chosen by the log level or set as a custom logger.
 */
public final class MdaSdkLogger {

    private MdaSdkLogger() {}

    /**
     * Starts as the empty logger, so nothing is logged until setLogLevel or setCustomLogger is
     * called.
     */
    private static IMdaSdkLogger sLogger = new EmptyMdaSdkLogger();

    /**
     * Log the info message.
     *
     * @param message a message to log
     */
    public static void i(final String message) {
        // Any Exception thrown by the logger is swallowed, so logging never breaks the caller's
        // flow. Errors still propagate.
        try {
            sLogger.i(message);
        } catch (Exception ignored) {
            // Ignored
        }
    }

    /**
     * Log the warning message.
     *
     * @param message a message to log
     */
    public static void w(final String message) {
        try {
            sLogger.w(message);
        } catch (Exception ignored) {
            // Ignored
        }
    }

    /**
     * Log the error message.
     *
     * @param message a message to log
     */
    public static void e(final String message) {
        try {
            sLogger.e(message);
        } catch (Exception ignored) {
            // Ignored
        }
    }

    /**
     * Log the exception.
     *
     * @param throwable a throwable to log
     */
    public static void x(final Throwable throwable) {
        try {
            // A null throwable throws NullPointerException here, which is swallowed, so nothing is
            // logged.
            sLogger.x(throwable.getMessage(), throwable);
        } catch (Exception ignored) {
            // Ignored
        }
    }

    /**
     * Log the exception.
     *
     * @param message a message to log
     * @param throwable a throwable to log
     */
    public static void x(final String message, final Throwable throwable) {
        try {
            sLogger.x(message, throwable);
        } catch (Exception ignored) {
            // Ignored
        }
    }

    /**
     * Sets the log level.
     *
     * @param logLevel a level of logs
     */
    public static void setLogLevel(final LogLevel logLevel) {

        if (logLevel == null) {
            throw new InvalidParameterException("logLevel parameter is null");
        }

        // Each call builds a new logger and replaces the current one, including a custom logger
        // set earlier.
        switch (logLevel) {

            case empty:
                sLogger = new EmptyMdaSdkLogger();
                break;
            case errorLocal:
                sLogger = new ErrorLocalMdaSdkLogger();
                break;
            case error:
            // Any level not listed falls back to the error logger.
            default:
                sLogger = new ErrorMdaSdkLogger();
                break;
            case fullLocal:
                sLogger = new FullLocalMdaSdkLogger();
                break;
            case full:
                sLogger = new FullMdaSdkLogger();
                break;
        }
    }

    /**
     * Set custom logger, implementing {@link IMdaSdkLogger} interface as a logger
     * for SDK library.
     *
     * @param customLogger a logger class
     */
    public static void setCustomLogger(final IMdaSdkLogger customLogger) {

        if (customLogger == null) {
            throw new InvalidParameterException("logger parameter is null");
        }

        // This logger stays active until the next setLogLevel or setCustomLogger call replaces it.
        sLogger = customLogger;
    }
}
