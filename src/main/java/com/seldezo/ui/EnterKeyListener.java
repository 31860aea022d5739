/*
 * Consumes only the release (ACTION_UP, 1) of the D-pad centre key (23), calling
 * AppUtils.showKeyboard on the view; other keys and the key press itself return false.
 */
package com.seldezo.ui;

import android.view.KeyEvent;
import android.view.View;

import app.kotlin_result.AppUtils;

public final class EnterKeyListener implements View.OnKeyListener {
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != 23) {
            return false;
        }
        int action = keyEvent.getAction();
        if (action != 1) {
            return false;
        }
        AppUtils.showKeyboard(view);
        return true;
    }
}
