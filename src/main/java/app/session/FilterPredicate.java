/*
 * Acts as a one-argument callback that appends each visited Contact of type 0, 1 or 3 to the
 * shared collected list when it passes the blocked and muted filter, then returns Unit.
 */
package app.session;

import java.util.ArrayList;

import app.contacts.Contact;
import app.functions.Callback1;
import app.lang.Unit;

/**
 * Collects contacts of type 0, 1 or 3 that pass the filter.
 */

public final class FilterPredicate implements Callback1 {

    public final boolean includeBlocked;
    public final boolean includeTrusted;
    public final ArrayList collected;

    public FilterPredicate(boolean includeBlocked, boolean includeTrusted, ArrayList collected) {
        this.includeBlocked = includeBlocked;
        this.includeTrusted = includeTrusted;
        this.collected = collected;
    }

    @Override
    public final Object invoke(Object item) {
        // An item that is not a Contact throws ClassCastException.
        Contact contact = (Contact) item;

        int contactType = contact.getType();
        boolean typeIsValid = (contactType == 0 || contactType == 1 || contactType == 3);

        if (typeIsValid) {
            boolean addContact = false;
            if (this.includeBlocked) {
                addContact = true;
            } else {
                // Without includeBlocked, blocked or muted contacts are skipped unless the contact
                // is type 0, includeTrusted is set and getStatus() is 0. For example, a muted
                // type-3 contact is never added on this path.
                boolean isBlockedOrMuted = contact.isBlocked() || contact.isMuted();
                if (!isBlockedOrMuted) {
                    addContact = true;
                } else if (contactType == 0 && this.includeTrusted) {
                    if (contact.getStatus() == 0) {
                        addContact = true;
                    }
                }
            }

            if (addContact) {
                this.collected.add(contact);
            }
        }
        return Unit.INSTANCE;
    }
}
