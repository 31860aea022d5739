/*
 * Handles a dialog button click for the owning activity, with only kind choosing the action; the
 * button index passed in is never read.
 */
package com.seldezo.ui;

import android.content.DialogInterface;


/**
 * One listener for several SeldezoActivity dialog buttons, selected by kind.
 */
public final class SeldezoActivityClickListener implements DialogInterface.OnClickListener {
    public final AlertDialogHelper callback;
    public final SeldezoActivity activity;
    public final int kind;

    public SeldezoActivityClickListener(SeldezoActivity seldezoActivity, AlertDialogHelper alertDialogHelper, int kind) {
        this.kind = kind;
        this.activity = seldezoActivity;
        this.callback = alertDialogHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final AlertDialogHelper alertDialogHelper = this.callback;
        final SeldezoActivity seldezoActivity = this.activity;

        switch (this.kind) {
            case 0:
                // Kind 0 leaves closing the dialog to the activity's onDialogDismissed and does
                // nothing else.
                seldezoActivity.onDialogDismissed(alertDialogHelper);
                return;
            case 1:
                // The dialog is dismissed first and always; the launch for the app's own package
                // happens only if the activity is still active.
                alertDialogHelper.dismissDialog();

                if (seldezoActivity.isActive()) {
                    ViewExtensions.launchForPackage(seldezoActivity, seldezoActivity.getPackageName());
                }
                return;
            default:
                // Same order as kind 1, but it opens the system settings screen for the app's
                // package instead.
                alertDialogHelper.dismissDialog();

                if (seldezoActivity.isActive()) {
                    ViewUtils.openAppSettings(seldezoActivity, seldezoActivity.getPackageName());
                }
        }
    }
}
