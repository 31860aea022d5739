/*
 * Contact list row of view type 1 that always asks for the profile to be loaded. Its title is the
 * contact's name and its body is the location text from ContactRowBinder; both are null while no
 * contact is set.
 */
package com.seldezo.ui;

public final class ContactStatusItem extends ContactListItem {

    @Override
    public final boolean getShouldLoadProfile(boolean enabled) {
        return true;
    }

    @Override
    public final CharSequence getNameText() {
        contacts.Contact contact = this.contact;
        if (contact != null) {
            return contact.getName();
        }
        return null;
    }

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final CharSequence getBodyText() {
        contacts.Contact contact = this.contact;
        if (contact != null) {
            // The contact's own name is passed along with the contact to build the location line.
            return ContactRowBinder.getLocationText(contact, contact.getName());
        }
        return null;
    }

    public ContactStatusItem(app.dispatch2.ConfigHub firebaseConfig, app.account3.AccountSupplier activeAccountHolder, app.ui.ContactNameFormatter displayNameProvider, app.ui.SignInManager signInManager) {
        super(firebaseConfig, activeAccountHolder, displayNameProvider, signInManager);
    }
}
