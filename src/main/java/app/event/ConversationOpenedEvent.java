/*
 * Carries an opened conversation entry as event type 26. getConversation returns the entry itself
 * as a Conversation, which ConversationEntry extends or implements.
 */
package app.event;

import core.ConversationEntry;
import eventapi.ConversationEvent;
import model.Conversation;

public final class ConversationOpenedEvent extends BaseEvent implements ConversationEvent {
    public final ConversationEntry conversation;

    public ConversationOpenedEvent(ConversationEntry conversation) {
        super(26);
        this.conversation = conversation;
    }

    @Override
    public final Conversation getConversation() {
        return conversation;
    }
}
