/*
 * After each edit, clears the error shown on the text field and enables the positive button of the
 * handler's alert dialog only while there is text.
 */
package com.seldezo.ui;

import android.text.Editable;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

public final class ErrorClearingTextWatcher extends app.clock.TextWatcherAdapter {

    public final TextInputLayout textInputLayout;

    public final ViewActionHandler viewActionHandler;

    public ErrorClearingTextWatcher(TextInputLayout textInputLayout, ViewActionHandler viewActionHandler) {
        this.textInputLayout = textInputLayout;
        this.viewActionHandler = viewActionHandler;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The error is cleared on every change, even when the change leaves the field empty.
        this.textInputLayout.setError(null);
        boolean enabled = true;
        // Null or empty text disables the button; for example, typing "a" enables it and deleting
        // that character disables it again.
        if (editable == null || editable.length() <= 0) {
            enabled = false;
        }
        // The dialog's positive button is only usable while there is text.
        AlertDialog alertDialog = this.viewActionHandler.alertDialog;
        // -1 is AlertDialog's BUTTON_POSITIVE; with no dialog yet, or no such button, nothing is
        // toggled.
        Button button = alertDialog != null ? alertDialog.getButton(-1) : null;
        if (button == null) {
            return;
        }
        button.setEnabled(enabled);
    }
}
