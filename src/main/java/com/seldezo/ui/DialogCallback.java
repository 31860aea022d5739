/*
 * Dialog helper built with both constructor flags set to true; its action passes the helper's
 * current AlertDialog to the history panel controller. Both mode branches do the same thing, so
 * mode has no effect here.
 */
package com.seldezo.ui;

import androidx.appcompat.app.AlertDialog;

public final class DialogCallback extends AlertDialogHelper {

    public final int mode;

    public final HistoryPanelController owner;

    public DialogCallback(int mode, HistoryPanelController historyPanelController) {
        super(true, true);
        this.mode = mode;
        this.owner = historyPanelController;
    }

    @Override
    public final void onDialogAction() {
        switch (this.mode) {
            case 0: {
                AlertDialog dialog = this.alertDialog;
                this.owner.handleDialog(dialog);
                return;
            }
            default: {
                AlertDialog dialog = this.alertDialog;
                this.owner.handleDialog(dialog);
                return;
            }
        }
    }
}
