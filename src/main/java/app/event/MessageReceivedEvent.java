/*
 * Carries a received chat message and its contact as event type 71, both stored as given.
 * getMessage returns the ChatMessage as a message.Message, which ChatMessage must extend or
 * implement.
 */
package app.event;

import app.contacts.ChatMessage;
import eventapi.ContactMessageEvent;
import message.Message;
import app.contacts.Contact;

public final class MessageReceivedEvent extends BaseEvent implements ContactMessageEvent {
    public final Contact contact;
    public final ChatMessage message;

    public MessageReceivedEvent(Contact contact, ChatMessage message) {
        super(71);
        this.contact = contact;
        this.message = message;
    }

    @Override
    public final Contact getContact() {
        return contact;
    }

    @Override
    public final Message getMessage() {
        return message;
    }
}
