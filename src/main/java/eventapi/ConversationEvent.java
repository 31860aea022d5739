package eventapi;

import model.Conversation;

/** The event that app.event.ConversationOpenedEvent is, as its listeners read it. */
public interface ConversationEvent {
    Conversation getConversation();
}
