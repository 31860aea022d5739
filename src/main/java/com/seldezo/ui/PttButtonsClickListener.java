/*
 * Dialog button listener for PttButtonsActivity. Kind 0 dismisses the helper's dialog and opens
 * app settings for the activity's package through ViewUtils. Any other kind opens the add-button
 * flow first and then dismisses. The clicked button index is not read.
 */
package com.seldezo.ui;

import android.content.DialogInterface;

public final class PttButtonsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PttButtonsActivity activity;
    public final AlertDialogHelper dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        AlertDialogHelper dialog = this.dialog;
        PttButtonsActivity activity = this.activity;

        switch (kind) {
            case 0:
                dialog.dismissDialog();
                // Settings are opened only while activity.isActive() returns true after the
                // dismiss.
                if (activity.isActive()) {
                    ViewUtils.openAppSettings(activity, activity.getPackageName());
                }
                break;

            default:
                activity.openAddButton();
                dialog.dismissDialog();
                break;
        }
    }

    public PttButtonsClickListener(PttButtonsActivity ptt, AlertDialogHelper hd, int kind) {
        this.kind = kind;
        this.activity = ptt;
        this.dialog = hd;
    }
}
