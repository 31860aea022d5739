/*
 * Message listener tied to a chat view model and a contact. On a state change, unless an activity
 * transition is active, it launches a FailedToastEmitter in the view model's scope with the new
 * flag and the contact. onCleared does nothing.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModelKt;

import app.contacts.Contact;
import messaging.MessageListener;

public final class ViewModelCallback implements MessageListener {
    public final ChatViewModel viewModel;
    public final Contact contact;

    public ViewModelCallback(ChatViewModel viewModel, Contact contact) {
        this.viewModel = viewModel;
        this.contact = contact;
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onStateChanged(boolean z) {
        if (ActivityTransitionTracker.instance.isActive()) {
            return;
        }
        ChatViewModel viewModel = this.viewModel;
        hk.p0_2.q(ViewModelKt.getViewModelScope(viewModel), null, null, new FailedToastEmitter(viewModel, z, this.contact, null), 3);
    }
}
