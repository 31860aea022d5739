package filter;

import app.contacts.Contact;

/** A test that picks contacts, such as those that an event's contact selection must include. */
public interface ContactFilter {
    boolean matches(Contact contact);
}
