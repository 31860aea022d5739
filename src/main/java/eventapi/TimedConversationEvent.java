package eventapi;

import model.Conversation;

/** The event that app.event.ConversationActivityEvent is, as its listeners read it. */
public interface TimedConversationEvent {
    boolean isExpired();

    Conversation getConversation();

    long getTimestamp();

    void expire();
}
