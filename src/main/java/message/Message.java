package message;

/**
 * A message of a conversation as the event listeners see it: its id, its content type, its text
 * and when it was sent. Chat messages (app.contacts.ChatMessage) are such messages.
 */
public interface Message {
    String getId();

    int getType();

    String getText();

    long getTime();
}
