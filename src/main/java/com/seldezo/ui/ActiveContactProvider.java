/*
 * Returns the contact of the main activity's displayed page, or null when the activity, the
 * session or the page index rules it out.
 */
package com.seldezo.ui;

import app.contacts.Contact;
import app.contacts.ContactProvider;
import app.session.ChatSession;

public final class ActiveContactProvider implements ContactProvider {
    public final MainActivity activity;

    public ActiveContactProvider(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Contact get() {
        MainActivity activity = this.activity;
        Contact contact = null;
        if (activity.resumed && activity.flipper != null && activity.pages != null) {
            ChatSession app = kotlin.reflect.d0_2.h;
            // A null session gives null, and so does a session that is neither connected nor set
            // to always show contacts.
            if (app != null && (app.connectionState.isConnected() || app.isAlwaysShowContacts())) {
                int pageIndex = activity.flipper.getDisplayedChild();
                // The index is checked at both ends, so a flipper with more children than pages
                // gives null.
                if (pageIndex >= 0) {
                    FeatureBase[] pages = activity.pages;
                    if (pageIndex < pages.length) {
                        contact = pages[pageIndex].getContact();
                    }
                }
            }
        }
        return contact;
    }
}
