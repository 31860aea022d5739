/*
 * Runnable that, when run, passes the channel user's current name to the talk screen's
 * onUserNameChanged.
 */
package com.seldezo.ui;

import app.contacts.ChannelUser;

public final class NameUpdateRunnable implements Runnable {
    public final ChannelUser contact;
    public final int kind;
    public final TalkScreen target;

    public NameUpdateRunnable(TalkScreen target, ChannelUser contact, int kind) {
        this.kind = kind;
        this.target = target;
        this.contact = contact;
    }

    @Override
    public void run() {
        // Both kinds take the same path, so kind does not change the outcome.
        if (kind == 0) {
            final TalkScreen scr = target;
            scr.onUserNameChanged(contact.getName());
        } else {
            final TalkScreen scr = target;
            scr.onUserNameChanged(contact.getName());
        }
    }

}
