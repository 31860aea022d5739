/*
 * Marks activity in a conversation as event type 47, stamped with SystemClock.elapsedRealtime() at
 * construction. That clock keeps counting during sleep and ignores wall-clock changes. isExpired
 * reports the event as stale once more than 2000 ms have passed or once expire() has been called.
 * Nothing resets the flag.
 */
package app.event;

import android.os.SystemClock;

import app.clock.Clock;
import eventapi.TimedConversationEvent;
import model.Conversation;

import java.text.DateFormat;

public final class ConversationActivityEvent extends BaseEvent implements TimedConversationEvent {
    public boolean expired;
    public final long timestamp;
    public final Conversation conversation;

    public ConversationActivityEvent(Conversation conversation) {
        super(47);
        DateFormat dateFormat = Clock.DATE_FORMAT;
        timestamp = SystemClock.elapsedRealtime();
        this.conversation = conversation;
    }

    /** Expired when marked so or more than two seconds after creation. */
    @Override
    public final boolean isExpired() {
        if (!expired) {
            DateFormat dateFormat = Clock.DATE_FORMAT;
            // Example: created at 10000 ms, the event is still live at 12000 and expired at 12001.
            if (SystemClock.elapsedRealtime() <= timestamp + 2000L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Conversation getConversation() {
        return conversation;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final void expire() {
        expired = true;
    }
}
