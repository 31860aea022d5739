/*
 * Routes a dialog cancel to one of three targets chosen by kind. Kind 0 clears a
 * ContactSettingsPanel's details state and root view. Kind 1 runs an AlertDialogHelper's cancel,
 * dismiss-and-reset, release and permission-stop steps in that order. Any other kind passes a new
 * FinishAfterDelay for a VoiceCommandsActivity, together with that activity's lifecycle scope, to
 * hk.p0_2.q. The target must have the type its kind expects, or the cast in onCancel throws.
 */
package com.seldezo.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

public final class CancelListener implements DialogInterface.OnCancelListener {

    /**
     * Picks the branch in onCancel; every value other than 0 and 1 takes the default branch.
     */
    public final int kind;

    public final Object target;

    public CancelListener(Object listener, int kind) {
        this.kind = kind;
        this.target = listener;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                ContactSettingsPanel contactSettingsPanel = (ContactSettingsPanel) this.target;
                contactSettingsPanel.detailsState = null;
                contactSettingsPanel.rootView = null;
                break;
            case 1:
                AlertDialogHelper alertDialogHelper = (AlertDialogHelper) this.target;
                alertDialogHelper.onCancel();
                alertDialogHelper.dismissAndReset();
                alertDialogHelper.release();
                alertDialogHelper.stopPermissionsRequest();
                break;
            default:
                VoiceCommandsActivity voiceCommandsActivity = (VoiceCommandsActivity) this.target;
                hk.p0_2.q(LifecycleOwnerKt.getLifecycleScope(voiceCommandsActivity), null, null, new FinishAfterDelay(voiceCommandsActivity, null), 3);
                break;
        }
    }
}
