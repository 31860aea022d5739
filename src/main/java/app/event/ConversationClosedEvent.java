/*
 * Carries a closed conversation as event type 107, stored as the given reference.
 */
package app.event;

import model.Conversation;

public final class ConversationClosedEvent extends BaseEvent {
    public final Conversation conversation;

    public ConversationClosedEvent(Conversation conversation) {
        super(107);
        this.conversation = conversation;
    }
}
