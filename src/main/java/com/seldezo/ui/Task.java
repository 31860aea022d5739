package com.seldezo.ui;

import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.event.ContactSetEvent;
import app.session.ChatSession;

/**
 * A task that the main screen's dialogs post on the session. Kind 7 renames a contact of the
 * account's contacts: mode 0 a user, mode 1 a channel, found by name; the new name becomes the
 * contact's alias, the name it is shown by, and an empty text removes the alias.
 */
public final class Task implements Runnable {
    public final ChatSession session;
    public final int mode;
    public final String name;
    public final String text;
    public final int kind;

    public Task(ChatSession session, int mode, String name, String text, int kind) {
        this.session = session;
        this.mode = mode;
        this.name = name;
        this.text = text;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 7: {
                // The contact is found where the app's lists and the name formatter read it, the account's contacts.
                ContactRepository contacts = this.session.accountManager.getCurrent().getContactRepository();
                Contact contact = this.mode == 1 ? contacts.findChannel(this.name) : contacts.findUserByName(this.name);
                // A contact that left the list in the meantime is not renamed.
                if (contact != null) {
                    String alias = this.text == null || this.text.isEmpty() ? null : this.text;
                    contact.setAlias(alias);
                    // The name that the contact goes by here is its note, which the name formatter shows before its own.
                    contact.setNote(alias);
                    contacts.updateContact(contact);
                    // The pages and lists that show the contact draw it again.
                    this.session.dispatch(new ContactSetEvent(contact, true, false, false));
                }
                break;
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
