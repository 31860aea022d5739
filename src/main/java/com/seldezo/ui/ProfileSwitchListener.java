/*
 * Checked-change handler for the profile screen's switches that copies each switch state into the
 * channel profile being edited, with the target field chosen by kind. Every case does nothing
 * while the activity's updatingViews flag is set, so changes made during that time are not written
 * back into the profile, and nothing happens when the edited profile is null or not a Channel.
 * Kinds 0 to 4 each set one boolean field; any other kind sets the password flag and also updates
 * the password field and the anonymous listeners option.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.CompoundButton;
import app.account.Channel;
import app.profile.Profile;

public final class ProfileSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileSwitchListener(ProfileActivity profileActivity, int kind) {
        this.kind = kind;
        this.activity = profileActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Profile profile;
        Profile profile2;
        Profile profile3;
        Profile profile4;
        Profile profile5;
        switch (this.kind) {
            case 0:
                // Kinds 0 to 4 differ only in the Channel field they write; each needs the same
                // three conditions to hold.
                if (!this.activity.updatingViews && (profile2 = this.activity.editedProfile) != null && (profile2 instanceof Channel)) {
                    ((Channel) profile2).allowTalkingToAdmins = isChecked;
                    break;
                }
                break;
            case 1:
                if (!this.activity.updatingViews && (profile5 = this.activity.editedProfile) != null && (profile5 instanceof Channel)) {
                    ((Channel) profile5).repEnabled = isChecked;
                    break;
                }
                break;
            case 2:
                if (!this.activity.updatingViews && (profile4 = this.activity.editedProfile) != null && (profile4 instanceof Channel)) {
                    ((Channel) profile4).allowAnonymousListeners = isChecked;
                    break;
                }
                break;
            case 3:
                if (!this.activity.updatingViews && (profile3 = this.activity.editedProfile) != null && (profile3 instanceof Channel)) {
                    ((Channel) profile3).allowLocations = isChecked;
                    break;
                }
                break;
            case 4:
                if (!this.activity.updatingViews && (profile = this.activity.editedProfile) != null && (profile instanceof Channel)) {
                    ((Channel) profile).requireVerifiedEmail = isChecked;
                    break;
                }
                break;
            default:
                ProfileActivity profileActivity = this.activity;
                // The password case also needs the password field view; if it is null, nothing
                // changes, not even the profile flag.
                if (!profileActivity.updatingViews) {
                    View view = profileActivity.channelPasswordEdit;
                    if (view != null) {
                        Profile profile6 = profileActivity.editedProfile;
                        if (profile6 != null && (profile6 instanceof Channel)) {
                            ((Channel) profile6).hasPassword = isChecked;
                            int visibility = View.GONE;
                            // Turning the password on shows the field and moves focus to it;
                            // turning it off hides it.
                            view.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                            if (isChecked) {
                                profileActivity.channelPasswordEdit.requestFocus();
                            }
                            // The anonymous listeners option is hidden while a password is on
                            // and shown when it is off.
                            View view2 = profileActivity.allowAnonymousListenersCheck;
                            if (!isChecked) {
                                visibility = View.VISIBLE;
                            }
                            view2.setVisibility(visibility);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
