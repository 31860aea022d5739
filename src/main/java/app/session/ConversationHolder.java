/*
 * Holds only a LogSink given at construction.
 */
package app.session;

import app.ui.LogSink;

public final class ConversationHolder {
    public final LogSink logger;

    public ConversationHolder(LogSink logger) {
        this.logger = logger;
    }
}
