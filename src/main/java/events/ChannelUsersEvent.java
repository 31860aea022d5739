package events;

import app.contacts.Contact;
import app.event.ContactSetEvent;

/** The user list of a channel was received and stored: the channel changed, a change of that one contact as the bus's listeners read it. */
public final class ChannelUsersEvent extends ContactSetEvent {
    public ChannelUsersEvent(Contact channel) {
        super(channel, true, false, false);
    }
}
