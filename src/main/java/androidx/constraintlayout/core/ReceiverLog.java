package androidx.constraintlayout.core;

import common.LogWriter;

/**
 * Message helper of the broadcast receivers: ends a message that the caller built and logs it.
 */
public final class ReceiverLog {
    private ReceiverLog() {
    }

    /** Appends tail to the message and logs the whole message as information, when there is a log. */
    public static void finishAndLog(StringBuilder message, String tail, LogWriter log) {
        message.append(tail);
        if (log != null) {
            log.info(message.toString());
        }
    }
}
