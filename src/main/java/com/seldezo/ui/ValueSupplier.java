/*
 * Zero-argument function for ChannelUsersAdapter chosen by kind. Kind 0 passes a SwitchLambda2
 * built with the adapter's current contact to showDialog, doing nothing when there is no contact,
 * and returns null; any other kind returns the adapter's focusableButtons.
 */
package com.seldezo.ui;

import app.audio.SwitchLambda2;
import app.contacts.Contact;
import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int index;
    public final ChannelUsersAdapter owner;

    public ValueSupplier(ChannelUsersAdapter owner, int kind) {
        this.index = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                ChannelUsersAdapter q = owner;
                Contact contact = q.contact;
                if (contact != null) {
                    SwitchLambda2 sla = new SwitchLambda2(9, q, contact);
                    q.showDialog(sla);
                }
                return null;

            default:
                return owner.focusableButtons;
        }
    }
}
