package a0;

import android.os.Build;

/**
 * The log tags of the transport runtime, whose tags start with "TRuntime.".
 */
public final class TransportLogging {
    private static final String LOG_PREFIX = "TRuntime.";

    private TransportLogging() {}

    /**
     * The Android log tag under which the transport runtime logs for the given tag. Before Android
     * 8 a tag may have at most 23 characters, so it is cut there.
     */
    public static String tag(String tag) {
        String full = LOG_PREFIX + tag;
        if (Build.VERSION.SDK_INT < 26 && full.length() > 23) {
            return full.substring(0, 23);
        }
        return full;
    }
}
