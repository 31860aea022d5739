/*
 * Runnable posted for a TalkScreen, and its type picks one of three jobs. Type 0 runs a deferred
 * contact selection once its scheduled time has passed. Type 1 refreshes the screen. Any other
 * type marks the layout ready and then updates it.
 */
package com.seldezo.ui;

import android.os.SystemClock;

import java.text.DateFormat;

import app.contacts.Contact;
import display.ListMode;
import app.session.ChatSession;
import app.clock.Clock;

public final class ContactListRunnable implements Runnable {
    public final int type;

    public final TalkScreen manager;

    public ContactListRunnable(TalkScreen talkScreen, int type) {
        this.type = type;
        this.manager = talkScreen;
    }

    @Override
    public final void run() {
        TalkScreen screen = this.manager;
        switch (this.type) {
            case 0: {
                Contact contact = screen.selectedContact;
                // The deferred action needs a selected, available contact and no connection in
                // progress; otherwise nothing happens and pendingActionTime keeps its value.
                if (contact != null && contact.isAvailable() && !screen.connecting) {
                    long actionTime = screen.pendingActionTime;
                    // Zero means no action is pending, and a time still in the future is left
                    // untouched.
                    if (actionTime != 0L) {
                        DateFormat dateFormat = Clock.dateFormat;
                        if (actionTime <= SystemClock.elapsedRealtime()) {
                            // Clearing the time before acting means a later run sees 0 and does
                            // not act again. The contact is selected only when the screen is
                            // resumed, visible and in USERS list mode; otherwise the connecting
                            // flag is cleared instead.
                            screen.pendingActionTime = 0L;
                            if (screen.resumed && screen.isVisible() && screen.getListMode() == ListMode.USERS) {
                                String name = contact.getName();
                                ((ChatSession) screen.session).selectContact(contact);
                            } else {
                                screen.connecting = false;
                            }
                        }
                    }
                }
                return;
            }
            case 1:
                screen.refresh();
                return;
            default:
                // The flag is set before updateLayout so that call already sees the layout as
                // ready.
                screen.layoutReady = true;
                screen.updateLayout();
                return;
        }
    }
}
