package eventapi;

import app.contacts.Contact;
import message.Message;

/** The event that app.event.MessageReceivedEvent is, as its listeners read it. */
public interface ContactMessageEvent {
    Contact getContact();

    Message getMessage();
}
