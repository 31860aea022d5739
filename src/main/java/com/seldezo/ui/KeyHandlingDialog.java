/*
 * AlertDialog that passes key events to an AlertDialogHelper when the platform dialog leaves them
 * unhandled. It also adds the helper's saved state to its own saved instance state.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

public final class KeyHandlingDialog extends AlertDialog {
    public final AlertDialogHelper handler;

    public KeyHandlingDialog(AlertDialogHelper host, Activity activity, int theme) {
        super(activity, theme);
        this.handler = host;
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper is asked only when super returns false, because || short-circuits; the
        // dialog's own handling takes precedence.
        return super.onKeyDown(keyCode, event) || this.handler.onKeyDown(keyCode, event);
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event) || this.handler.onKeyUp(keyCode, event);
    }

    @Override // android.app.Dialog
    public final Bundle onSaveInstanceState() {
        Bundle superState = super.onSaveInstanceState();
        Bundle savedState = this.handler.savedState;
        if (savedState != null) {
            // A null helper state leaves the platform bundle unchanged; otherwise helper keys
            // overwrite equal keys from the platform.
            superState.putAll(savedState);
        }
        return superState;
    }
}
