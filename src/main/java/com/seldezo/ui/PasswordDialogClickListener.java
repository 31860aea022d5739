/*
 * Handles the confirm click of a group password dialog. It prepares the typed password with
 * PlatformHelpers and then takes one of two paths. From an invite it only stores the password and
 * prompts to import users. Otherwise it asks the receiver registry to reconnect the group with the
 * password. Both paths then hide the keyboard and dismiss the dialog.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;


import app.clock.Strings;
import app.contacts.Group2;
import app.kotlin_result.AppUtils;
import io.valnetra.PlatformHelpers;

public final class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    public final AlertDialog alertDialog;
    public final AlertDialogHelper dialogHelper;
    public final SeldezoActivity activity;
    public final EditText passwordEdit;
    public final boolean fromInvite;
    public final Group2 group;

    public PasswordDialogClickListener(SeldezoActivity seldezoActivity, EditText editText, boolean fromInvite, Group2 group2, AlertDialog alertDialog, AlertDialogHelper alertDialogHelper) {
        this.activity = seldezoActivity;
        this.passwordEdit = editText;
        this.fromInvite = fromInvite;
        this.group = group2;
        this.alertDialog = alertDialog;
        this.dialogHelper = alertDialogHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SeldezoActivity seldezoActivity = this.activity;
        // Read at click time, so edits up to the press are included.
        String password = this.passwordEdit.getText().toString();
        Strings charset = Strings.shared;
        // Only this prepared value is passed on, never the raw text.
        String shakeHandsMessage = PlatformHelpers.preparePassword(password);
        Group2 group2 = this.group;
        // The invite path needs no reconnect, so it stores the password and moves straight to the
        // import prompt.
        if (this.fromInvite) {
            seldezoActivity.logger.debug("Password request from invite - no need to re-connect");
            seldezoActivity.receiverRegistry.setPassword(group2, shakeHandsMessage);
            seldezoActivity.promptImportUsers(group2);
        } else {
            seldezoActivity.receiverRegistry.reconnectWithPassword(group2, shakeHandsMessage);
        }
        // Runs on both paths, before the helper dismisses the dialog.
        AppUtils.hideKeyboardFromDialog(this.alertDialog);
        this.dialogHelper.dismissDialog();
    }
}
