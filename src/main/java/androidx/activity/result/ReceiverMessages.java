package androidx.activity.result;

import app.ui.LogSink;

/**
 * Shared message helpers of the broadcast receivers.
 */
public final class ReceiverMessages {
    private ReceiverMessages() {
    }

    /** A builder that holds a, b and c, to which the caller appends more. */
    public static StringBuilder start(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Logs the tag followed by the message as information, when there is a log. */
    public static void logInfo(String tag, String message, LogSink log) {
        if (log != null) {
            log.info(tag + message);
        }
    }
}
