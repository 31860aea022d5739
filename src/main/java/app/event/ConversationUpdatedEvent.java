/*
 * Carries an updated conversation as event type 123, stored as the given reference.
 */
package app.event;

import model.Conversation;

public final class ConversationUpdatedEvent extends BaseEvent {
    public final Conversation conversation;

    public ConversationUpdatedEvent(Conversation conversation) {
        super(123);
        this.conversation = conversation;
    }
}
