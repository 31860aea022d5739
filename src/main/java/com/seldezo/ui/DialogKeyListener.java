/*
 * Forwards dialog key events to the key listeners held by an AlertDialogHelper, so several
 * listeners can share one dialog.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.HashSet;
import java.util.Iterator;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialogHelper dispatcher;

    public DialogKeyListener(AlertDialogHelper dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Asks each listener in iteration order and stops at the first one that consumes the
        // event; if there are no listeners or none consumes it, returns false.
        Iterator listeners = this.dispatcher.keyListeners.iterator();
        while (true) {
            if (!listeners.hasNext()) {
                return false;
            }
            if (((DialogInterface.OnKeyListener) listeners.next()).onKey(dialog, keyCode, event)) {
                return true;
            }
        }
    }
}
