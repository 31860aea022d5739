/*
 * Handles a choice made in a contact action dialog. The dialog is dismissed first. For a signed-in
 * user, actionType then picks one of three actions: requesting a channel, removing an adhoc
 * contact together with its history, or inviting the contact.
 */
package com.seldezo.ui;

import android.content.DialogInterface;

import app.analytics.ChannelType;
import app.contacts.Adhoc;
import app.contacts.AdhocService;
import app.contacts.Contact;
import app.contacts.Group2;
import app.history5.HistoryManager;
import app.session.ChatSession;
import app.ui.SignInManager;

public final class ContactActionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;
    public final AlertDialogHelper session;
    public final int actionType;
    public final ChatSession account;
    public final Contact contact;

    public ContactActionClickListener(MainActivity mainActivity, AlertDialogHelper session, int type, ChatSession account, Contact contact) {
        this.mainActivity = mainActivity;
        this.session = session;
        this.actionType = type;
        this.account = account;
        this.contact = contact;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal comes before the sign-in check, so the dialog closes even when the action is
        // refused.
        this.session.dismissDialog();
        if(((SignInManager) this.mainActivity.signInManager.get()).isAuthenticated()) {
            // Type 1 requests the channel only when the account's repository holds the contact's
            // name, and in that case the contact must be a Group2. Type 1 without a match falls
            // through to the invite branch like any other type.
            if(this.actionType == 1 && this.account.getContactRepository().contains(this.contact.getName())) {
                this.mainActivity.receiverRegistry.requestChannel((Group2) this.contact,
                        new ContactSessionCallback(this.mainActivity, this.account, 5, this.contact),
                        new ActivityCallback(this.mainActivity, 5));
            } else if(this.actionType == 4) {
                // Type 4 needs an Adhoc contact. It removes the contact from the RECENTS channel
                // type and clears its history when the account has a history manager.
                AdhocService adhocService = (AdhocService) this.mainActivity.deviceProvider.get();
                adhocService.remove(null, (Adhoc) this.contact, ChannelType.RECENTS);
                HistoryManager historyDb = this.account.historyManager;
                if(historyDb != null) {
                    historyDb.clearContactHistory(this.contact, null);
                }
            } else {
                this.mainActivity.receiverRegistry.inviteContact(this.contact);
            }
        } else {
            // A user who is not signed in only gets the localized error_not_signed_in toast.
            this.mainActivity.showToastDefault(this.mainActivity.strings.getString("error_not_signed_in"));
        }
    }
}
