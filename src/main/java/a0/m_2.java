package a0;

import android.os.Build;

import com.google.android.datatransport.runtime.logging.Logging;

/**
 * Checks and log calls that the library code kept in the app shares: a state check that throws,
 * and the transport runtime's logging, whose tags start with "TRuntime.".
 */
public final class m_2 {
    private static final String LOG_PREFIX = "TRuntime.";

    private m_2() {}

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void e(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * The Android log tag under which the transport runtime logs for the given tag. Before Android
     * 8 a tag may have at most 23 characters, so it is cut there.
     */
    public static String x(String tag) {
        String full = LOG_PREFIX + tag;
        if (Build.VERSION.SDK_INT < 26 && full.length() > 23) {
            return full.substring(0, 23);
        }
        return full;
    }

    /** Logs a debug message, formatted with one argument. */
    public static void l(String tag, String format, Object arg) {
        Logging.d(tag, format, arg);
    }

    /** Logs an error with its cause. */
    public static void n(String tag, String message, Throwable error) {
        Logging.e(tag, message, error);
    }
}
