/*
 * LiveData observer that copies each emitted String onto a sign-in button label. Mode 0 targets
 * the SSO button and any other mode targets the other sign-in button.
 */
package com.seldezo.ui;

import androidx.lifecycle.Observer;

public final class TextObserver implements Observer {
    public final int mode;
    public final SigninActivity activity;

    public TextObserver(SigninActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0:
                // Values are cast to String, so a non-String emission throws ClassCastException.
                this.activity.ssoSignInButton.setText((String) t);
                return;
            default:
                this.activity.signInOtherButton.setText((String) t);
        }
    }
}
