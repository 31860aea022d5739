/*
 * Dialog button listener that carries sign-in arguments into SeldezoActivity. Whichever button is
 * pressed, it first reports the dialog as dismissed through its host. It then starts ASO sign-in
 * with the reason, texts, credentials mode, account and callback captured at creation, unchanged.
 */
package com.seldezo.ui;

import android.content.DialogInterface;

import account.TokenType;
import app.auth.SignInContext;

import java.lang.ref.WeakReference;

public final class SeldezoDialogClickListener implements DialogInterface.OnClickListener {
    public final SeldezoActivity activity;
    public final AlertDialogHelper $dialogHost;
    public final int $reason;
    public final String $title;
    public final String $message;
    public final String $label;
    public final TokenType $credentialsMode;
    public final String $account;
    public final SignInContext $callback;

    public SeldezoDialogClickListener(SeldezoActivity seldezoActivity, AlertDialogHelper dialogHost, int reason, String title, String message, String label, TokenType credentialsMode, String account, SignInContext callback) {
        this.activity = seldezoActivity;
        this.$dialogHost = dialogHost;
        this.$reason = reason;
        this.$title = title;
        this.$message = message;
        this.$label = label;
        this.$credentialsMode = credentialsMode;
        this.$account = account;
        this.$callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        WeakReference<?> reference = SeldezoActivity.currentActivity;
        this.activity.onDialogDismissed(this.$dialogHost);
        // This runs after onDialogDismissed, so the activity handles the closed dialog before the
        // sign-in begins; the button index is not used.
        this.activity.startAsoSignin(this.$reason, this.$title, this.$message, this.$label, this.$credentialsMode, this.$account, this.$callback);
    }
}
