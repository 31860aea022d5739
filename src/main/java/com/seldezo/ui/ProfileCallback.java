/*
 * Selection callback for the profile editor with two modes: mode 0 handles languages and any other
 * mode handles categories. It supplies the display label for each option and copies a new
 * selection into both the edited profile and the matching UI state.
 */
package com.seldezo.ui;

import app.account.Channel;
import app.profile.Profile;
import app.profile2.OptionLabels;
import app.profile2.SelectionCallback;

public final class ProfileCallback implements SelectionCallback {
	public final int mode;
	public final ProfileActivity activity;

	public ProfileCallback(ProfileActivity profileActivity, int mode) {
		this.mode = mode;
		this.activity = profileActivity;
	}

	@Override
	public final String labelFor(String str) {
		switch (this.mode) {
            case 0:
                return OptionLabels.languageLabel(str);
            default:
                return OptionLabels.categoryLabel(str);
        }
	}

	@Override
	public final void onSelectionChanged(String[] selected) {
		switch (this.mode) {
            case 0: {
                Profile profile = this.activity.editedProfile;
                // With no profile being edited, the selection is dropped and the state is left
                // untouched.
                if (profile != null) {
                    profile.setLanguages(selected);
                    this.activity.languagesState.setValue(selected);
                }
                return;
            }

            default: {
                Profile profile = this.activity.editedProfile;
                // Categories exist only on a Channel, so for any other profile, or for none,
                // nothing changes.
                if (profile instanceof Channel) {
                    ((Channel) profile).categories = selected;
                    this.activity.categoriesState.setValue(selected);
                }
                return;
            }
        }

	}
}
