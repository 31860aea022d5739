package com.seldezo.ui;

import androidx.lifecycle.Observer;

/**
 * Copies observed text onto one of the sign-in buttons, chosen by mode.
 */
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
                // Values must be strings; anything else throws on the cast.
                String str = (String) t;
                this.activity.ssoSignInButton.setText(str);
                return;
            default:
                String str2 = (String) t;
                this.activity.signInOtherButton.setText(str2);
        }
    }
}
