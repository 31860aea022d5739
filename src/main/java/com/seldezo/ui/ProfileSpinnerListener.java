/*
 * Writes a spinner choice from the profile screen into the channel being edited, with one class
 * serving six spinners picked by kind. Kinds 0 to 4 look up the selected position in a
 * SpinnerValues table on ProfileActivity and ignore results below 0, while the remaining kind
 * stores the position itself. Nothing changes when the edited profile is not a Channel. Only the
 * visibility spinner touches a view, showing or hiding the anonymous listeners checkbox.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.AdapterView;

import contacts.ChannelSecurity;
import app.profile.Profile;
import options.SpinnerValues;
import app.account.Channel;

public final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProfileActivity activity;
    /**
     * Selects the channel field to set: 0 visibility, 1 imageMode, 2 textMode, 3
     * adminInterruptMillis, 4 userInterruptMillis, any other value requireVerifiedPhone.
     */
    public final int kind;

    public ProfileSpinnerListener(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void nothingSelectedForVisibility(AdapterView parent) {}

    private void nothingSelectedForImages(AdapterView parent) {}

    private void nothingSelectedForTexts(AdapterView parent) {}

    private void nothingSelectedForAdminInterrupt(AdapterView parent) {}

    private void nothingSelectedForUserInterrupt(AdapterView parent) {}

    private void nothingSelectedForLanguage(AdapterView parent) {}

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        ProfileActivity pa = activity;
        int value;
        ChannelSecurity security;

        switch (kind) {
            case 0:
                if (pa.editedProfile instanceof Channel) {
                    // The row position is looked up in channelTypeRowKey, and a result below 0
                    // leaves the channel unchanged.
                    value = ProfileActivity.channelTypeRowKey.valueAt(position);
                    if (value > -1) {
                        security = ChannelSecurity.fromValue(value);
                        ((Channel) pa.editedProfile).visibility = security.toVisibility();
                        // The checkbox is hidden only for PROTECTED_PLUS and shown for every other
                        // security level, so it follows each change of this spinner.
                        pa.allowAnonymousListenersCheck.setVisibility(
                                security == ChannelSecurity.PROTECTED_PLUS ? View.GONE : View.VISIBLE);
                    }
                }
                break;

            case 1:
                if (pa.editedProfile instanceof Channel) {
                    value = ProfileActivity.imagesRowKey.valueAt(position);
                    if (value > -1) {
                        ((Channel) pa.editedProfile).imageMode = value;
                    }
                }
                break;

            case 2:
                if (pa.editedProfile instanceof Channel) {
                    value = ProfileActivity.textsRowKey.valueAt(position);
                    if (value > -1) {
                        ((Channel) pa.editedProfile).textMode = value;
                    }
                }
                break;

            case 3:
                if (pa.editedProfile instanceof Channel) {
                    value = ProfileActivity.interruptTimeRowKey.valueAt(position);
                    if (value > -1) {
                        ((Channel) pa.editedProfile).adminInterruptMillis = value;
                    }
                }
                break;

            case 4:
                if (pa.editedProfile instanceof Channel) {
                    // Both interrupt spinners read the same interruptTimeRowKey table, so a given
                    // row means the same time for admin and user.
                    value = ProfileActivity.interruptTimeRowKey.valueAt(position);
                    if (value > -1) {
                        ((Channel) pa.editedProfile).userInterruptMillis = value;
                    }
                }
                break;

            default: {
                Profile profile = pa.editedProfile;
                if (profile instanceof Channel) {
                    SpinnerValues languages = ProfileActivity.languagesRowKey;
                    // Unlike the other kinds, this branch stores the row position itself rather
                    // than a looked-up value; negative positions are skipped.
                    if (position > -1) {
                        ((Channel) profile).requireVerifiedPhone = position;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // A cleared selection leaves the channel unchanged for every kind.
        int kind = this.kind;
    }
}
