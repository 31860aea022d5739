/*
 * Calls injectIfNeeded on an activity once its context becomes available, with one listener class
 * serving several activities. The index given at construction picks the activity type that target
 * is cast to, and any index outside 0 to 6 calls the method on the base type. The index must match
 * target's real class, or the cast throws ClassCastException.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableCallback implements OnContextAvailableListener {
    public final SeldezoActivityBase target;
    public final int index;

    public ContextAvailableCallback(SeldezoActivityBase target, int kind) {
        this.index = kind;
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context handler) {
        switch (index) {
            case 0:
                ((SendAlertActivity) target).injectIfNeeded();
                break;

            case 1:
                ((SendLocationActivity) target).injectIfNeeded();
                break;

            case 2:
                ((SigninActivity) target).injectIfNeeded();
                break;

            case 3:
                ((SignupActivity) target).injectIfNeeded();
                break;

            case 4:
                ((UserBlockedUsersActivity) target).injectIfNeeded();
                break;

            case 5:
                ((Hilt_WelcomeActivity) target).injectIfNeeded();
                break;

            case 6:
                ((SeldezoActivity) target).injectIfNeeded();
                break;

            default:
                target.injectIfNeeded();
                break;
        }
    }
}
