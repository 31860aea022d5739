package com.seldezo.ui;

import app.contacts.Contact;

/**
 * Pairs a contact with the listener that waits for its location request. The collapsed and
 * selected flags both start out false.
 */
public final class ContactState {
    public final Contact contact;
    public final EnabledListener channel;
    public boolean isCollapsed;
    public boolean isSelected;

    public ContactState(EnabledListener listener, Contact contact) {
        this.channel = listener;
        this.contact = contact;
    }
}
