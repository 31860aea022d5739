/*
 * Progress dialog helper with two modes, set by the constructor. Variant 0 hands the shown dialog
 * to a HistoryPanelController. Variant 1 holds a Runnable that runs once, either when the dialog
 * is dismissed or when the pending action is triggered.
 */
package com.seldezo.ui;

import androidx.appcompat.app.AlertDialog;

public final class DialogActionController extends ProgressDialogHelper {
    public final int variant;
    /**
     * A HistoryPanelController in variant 0. In variant 1 it is a Runnable, which may be null and
     * is cleared once it runs.
     */
    public Object pending;

    /**
     * Variant 1. The pending Runnable starts null and is set later by the caller.
     */
    public DialogActionController(boolean cancelable) {
        super(cancelable);
        this.variant = 1;
    }

    @Override
    public void onDialogShown() {
        switch (this.variant) {
            case 0:
                AlertDialog dialog = this.alertDialog;
                ((HistoryPanelController) this.pending).onDialogShown(dialog);
                return;
            default:
                return;
        }
    }

    @Override
    public void onDismissed() {
        switch (this.variant) {
            case 1:
                Runnable runnable = (Runnable) this.pending;
                // Cleared before running, so the action fires at most once, even if both dismissal
                // and runPendingAction reach it.
                this.pending = null;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void runPendingAction() {
        switch (this.variant) {
            case 1:
                Runnable action = (Runnable) this.pending;
                this.pending = null;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public DialogActionController(HistoryPanelController controller) {
        super(false);
        this.variant = 0;
        this.pending = controller;
    }
}
