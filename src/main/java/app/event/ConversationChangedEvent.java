/*
 * Carries a changed conversation as event type 39, stored as the given reference.
 */
package app.event;

import model.Conversation;

public final class ConversationChangedEvent extends BaseEvent {
    public final Conversation conversation;

    public ConversationChangedEvent(Conversation conversation) {
        super(39);
        this.conversation = conversation;
    }
}
