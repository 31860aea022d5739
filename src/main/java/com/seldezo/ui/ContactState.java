package com.seldezo.ui;

import app.contacts.Contact;

/**
 * Pairs a contact with its list entry. The collapsed and selected flags both start out false.
 */
public final class ContactState {
    public final Contact contact;
    public final ContactListContact listItem;
    public boolean isCollapsed;
    public boolean isSelected;

    public ContactState(ContactListContact list, Contact contact) {
        this.listItem = list;
        this.contact = contact;
    }
}
