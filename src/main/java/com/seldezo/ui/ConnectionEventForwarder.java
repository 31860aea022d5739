/*
 * Forwards contact image results onto the owner presenter's view thread and ignores picked-contact
 * events.
 */
package com.seldezo.ui;

import app.account3.AccountListener;
import app.sharing.ContactImageCallback;

public final class ConnectionEventForwarder implements ContactImageCallback {
    public final ContactIconPresenter owner;

    public ConnectionEventForwarder(final ContactIconPresenter contactIconPresenter) {
        this.owner = contactIconPresenter;
    }

    @Override
    public final void onContactImage(Object source, int code, String text, final AccountListener accountListener) {
        // The listener is retained before posting because the SeldezoUiTask that uses it runs
        // later, on the view's thread.
        accountListener.retain();
        owner.view.post(new SeldezoUiTask(5, this, accountListener));
    }

    @Override
    public final void onContactPicked(final Object source, final int code, final String text) {
    }
}
