package com.seldezo.ui;

import app.channel.ContactList;
import app.contacts.Contact;
import app.session.ChatSession;

/**
 * A task that the main screen's dialogs post on the session. Kind 7 renames a contact of the
 * session's contact list: mode 0 a user, mode 1 a channel, found by name; the new name becomes the
 * contact's alias, and an empty text removes the alias.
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
                ContactList contacts = this.session.getContactList();
                Contact contact = this.mode == 1 ? contacts.findGroup(this.name) : contacts.findUserByName(this.name);
                // A contact that left the list in the meantime is not renamed.
                if (contact != null) {
                    contact.setAlias(this.text == null || this.text.isEmpty() ? null : this.text);
                }
                break;
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
