/*
 * One four-argument callback class serves three screens, and mode picks the screen that target is
 * cast to. Mode 0 refreshes the TalkScreen user list. Mode 1 sets a field on FindChannelActivity.
 * Any other mode shows or hides the ProfileActivity check-path button as the typed path changes.
 * Each branch returns Unit.INSTANCE.
 */
package com.seldezo.ui;

import android.view.View;

import app.account.Channel;
import app.analytics.ChannelType;
import app.profile.Profile;
import functions.AnimatedComposable;
import lang.Unit;

public final class ActivityActionLambda implements AnimatedComposable {
    public final int mode;
    public final Object target;

    public ActivityActionLambda(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        Unit result = Unit.INSTANCE;
        Object _this = this.target;
        int _mode = this.mode;
        // Only this first argument, the current text, feeds any branch.
        CharSequence input = (CharSequence) p0;
        Integer unused1 = (Integer) p1;
        Integer unused2 = (Integer) p2;
        Integer unused3 = (Integer) p3;
        switch (_mode) {
            case 0: {
                TalkScreen fragment = (TalkScreen) _this;
                // The flag is cleared before refreshUserList runs, so the flag is false while the
                // refresh happens.
                fragment.usersLoaded = false;
                fragment.refreshUserList();
                return result;
            }
            case 1:  {
                int index = FindChannelActivity.DEFAULT_FLAGS;
                FindChannelActivity activity = (FindChannelActivity) _this;
                activity.unusedProvider = ChannelType.SEARCH_CHANNEL;
                return result;
            }
            default: {
                ProfileActivity activity = (ProfileActivity) _this;
                View button = activity.checkPathButton;
                // A null button means there is nothing to toggle, so the text is ignored.
                if (button != null) {
                    boolean isEmpty = input.length() == 0;
                    boolean equals = false;
                    if (!isEmpty) {
                        String path = input.toString();
                        Profile profile = activity.editedProfile;
                        if (profile instanceof Channel) {
                            equals = path.equals(((Channel) profile).path);
                        }
                    }
                    // The button shows only for non-empty text that differs from the channel path.
                    // Path "team" typed as "team" gives GONE, "team2" gives VISIBLE, empty text
                    // gives GONE, and any text on a non-Channel profile gives VISIBLE.
                    button.setVisibility((isEmpty || equals ? View.GONE : View.VISIBLE));
                }
                return result;
            }
        }
    }
}
