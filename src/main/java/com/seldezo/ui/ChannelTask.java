/*
 * Runs one of three chat-session actions on a contact, chosen by the kind code given at
 * construction. Kind 0 clears the session's UI selection when it points at the same contact, kind
 * 1 removes the contact from the session, and any other kind enqueues an update for the contact
 * with a null second argument.
 */
package com.seldezo.ui;

import app.contacts.Contact;
import app.session.ChatSession;
import java.lang.ref.WeakReference;

public final class ChannelTask implements Runnable {
    public final int kind;
    public final ChatSession presenter;
    public final Contact contact;

    public ChannelTask(ChatSession chatSession, Contact contact, int kind) {
        this.kind = kind;
        this.presenter = chatSession;
        this.contact = contact;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatSession chatSession = this.presenter;
        Contact contact = this.contact;
        switch (this.kind) {
            case 0:
                WeakReference activityRef = MainActivity.instance;
                // A null contact skips the check, so the selection is left as it is.
                if (contact != null) {
                    Contact contact2 = chatSession.uiSelection.getContact();
                    // The selection is cleared only when one exists and matches this task's
                    // contact; a selection of some other contact stays.
                    if (contact2 != null && contact2.matches(contact)) {
                        chatSession.select(null);
                    }
                }
                break;
            case 1:
                chatSession.removeContact(contact);
                break;
            default:
                chatSession.enqueueUpdate(contact, null);
                break;
        }
    }
}
