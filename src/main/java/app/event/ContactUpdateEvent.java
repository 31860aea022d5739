/*
 * Carries one contact as event type 181. getContact returns it as stored.
 */
package app.event;

import app.event.ContactEvent;
import app.contacts.Contact;

public final class ContactUpdateEvent extends BaseEvent implements ContactEvent, app.chat.ContactRef {
    public final Contact contact;

    public ContactUpdateEvent(Contact contact) {
        super(181);
        this.contact = contact;
    }

    @Override
    public final Contact getContact() {
        return contact;
    }
}
