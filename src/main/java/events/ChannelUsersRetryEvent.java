package events;

import app.contacts.Contact;
import app.event.ContactSetEvent;

/**
 * Loading the user list of a channel (or group) failed or was dropped and stopped; the list is
 * asked for again later. A change of that one contact, as the bus's listeners read it.
 */
public final class ChannelUsersRetryEvent extends ContactSetEvent {
    public ChannelUsersRetryEvent(Contact channel) {
        super(channel, true, false, false);
    }
}
