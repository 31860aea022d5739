/*
 * Handles a block (kind 0) or mute (any other kind) of a channel that did not finish in time. It
 * acts only while isCallPaused() is true and the session id still equals channelName. It then
 * calls addBlockedChannel or addMuted on the list with false, null and the saved entries; a true
 * result is logged as a timeout failure, and a mute also dispatches ButtonMessage(1).
 */
package app.session;

import java.util.ArrayList;

import app.channel.ContactList;
import app.compose.ComposeHelpers;
import app.event.ButtonMessage;
import app.ui.LogSink;

/**
 * Reports a block or mute of a channel that did not finish in time.
 */
public final class TimeoutTask implements Runnable {

    public final int kind; // 0: block, otherwise: mute
    public final ChatSession owner;
    /**
     * Compared with getSessionId() in run; if they differ, the task does nothing.
     */
    public final String channelName;
    public final ContactList manager;
    public final String channel;
    public final ArrayList entries;

    public TimeoutTask(
            ChatSession owner,
            String channelName,
            ContactList manager,
            String channel,
            ArrayList entries,
            int kind) {
        this.kind = kind;
        this.owner = owner;
        this.channelName = channelName;
        this.manager = manager;
        this.channel = channel;
        this.entries = entries;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ChatSession session = this.owner;
                if (session.connectionState.isCallPaused()) {
                    String sessionId = session.getSessionId();
                    if (this.channelName.equals(sessionId)) {
                        ArrayList itemsList = this.entries;
                        // false, null and the saved entries are passed as given; only the boolean
                        // result decides whether anything is logged.
                        boolean result = this.manager.addBlockedChannel(this.channel, false, null, itemsList);

                        if (result) {
                            String prefix = "(SMART) Failed to block channel ";
                            String suffix = " (timeout)";
                            String concatenated = ComposeHelpers.concatThree(prefix, this.channel, suffix);
                            LogSink logVar = session.logger;
                            logVar.error(concatenated);
                        }
                    }
                }
                return;
            }
            default: {
                ChatSession session = this.owner;
                if (session.connectionState.isCallPaused()) {
                    String sessionId = session.getSessionId();
                    if (this.channelName.equals(sessionId)) {
                        ContactList contactList = this.manager;
                        ArrayList itemsList = this.entries;
                        // Same call pattern as the block path, but on addMuted.
                        boolean result = contactList.addMuted(this.channel, false, null, itemsList);

                        if (result) {
                            String prefix = "(SMART) Failed to mute ";
                            String suffix = " (timeout)";
                            String msg = ComposeHelpers.concatThree(prefix, this.channel, suffix);
                            LogSink logVar = session.logger;
                            logVar.error(msg);
                            // Only the mute path dispatches ButtonMessage(1) after logging.
                            session.dispatch(new ButtonMessage(1));
                        }
                    }
                }
                return;
            }
        }
    }

}
