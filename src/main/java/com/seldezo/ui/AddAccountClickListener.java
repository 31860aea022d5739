/*
 * Click handler for the add-account screen's buttons, where the type given at construction picks
 * the activity to start for a result. Type 0 tracks the add-account screen and opens sign-up with
 * request code 6. Type 1 opens sign-in with request code 10. Any other type opens sign-in with the
 * extra "mesh" set to true, also with code 10.
 */
package com.seldezo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.analytics.OnboardingScreen;

public final class AddAccountClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and any value other than 0 or 1 takes the default branch.
     */
    public final int type;
    public final AddAccountActivity activity;

    public AddAccountClickListener(AddAccountActivity addAccountActivity, int type) {
        this.type = type;
        this.activity = addAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        AddAccountActivity addAccountActivity = this.activity;
        switch (this.type) {
            case 0: {
                int flags = AddAccountActivity.DEFAULT_FLAGS;
                Intent intent = new Intent(view.getContext(), SignupActivity.class);
                addAccountActivity.tracker.trackScreen(OnboardingScreen.ADD_ACCOUNT);
                addAccountActivity.startActivityForResultWithOptions(intent, 6, null);
                break;
            }
            case 1: {
                int flags = AddAccountActivity.DEFAULT_FLAGS;
                Intent intent2 = new Intent(view.getContext(), SigninActivity.class);
                // Both sign-in branches pass the activity's isWelcome flag and a context string
                // that names the button that started them.
                intent2.putExtra("welcome", addAccountActivity.isWelcome);
                intent2.putExtra("context", "add_account");
                addAccountActivity.startActivityForResultWithOptions(intent2, 10, null);
                break;
            }
            default: {
                int flags = AddAccountActivity.DEFAULT_FLAGS;
                Intent intent3 = new Intent(view.getContext(), SigninActivity.class);
                intent3.putExtra("mesh", true);
                intent3.putExtra("welcome", addAccountActivity.isWelcome);
                intent3.putExtra("context", "add_account_zellowork_btn");
                // Only this branch catches ActivityNotFoundException, so if no activity matches
                // the intent the click returns without any effect.
                try {
                    addAccountActivity.startActivityForResultWithOptions(intent3, 10, null);
                    break;
                } catch (ActivityNotFoundException ignored) {
                    break;
                }
            }
        }
    }
}
