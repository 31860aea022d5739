/*
 * Function1 callback for ProfileActivity whose handlerType picks one of three behaviours, each
 * returning Unit. Type 0 copies edited name text into the contact and the edited profile. Type 1
 * posts a type-26 SeldezoUiTask with the received integer to the main handler. Any other type
 * flags the channel password field's tag.
 */
package com.seldezo.ui;

import android.text.Editable;
import android.view.View;

import nh.Function1;
import app.profile2.ProfileLogger;
import ug.Unit;

public final class ProfileTextChangeHandler implements Function1 {
    public final int handlerType;
    public final ProfileActivity activity;

    public ProfileTextChangeHandler(ProfileActivity profileActivity, int handlerType) {
        this.handlerType = handlerType;
        this.activity = profileActivity;
    }

    @Override // nh.Function1
    public final Object invoke(Object obj) {
        switch (this.handlerType) {
            case 0:
                Editable editable = (Editable) obj;
                ProfileActivity profileActivity = this.activity;
                // The name is copied only in mode 7 with an edited profile present; the trimmed
                // text goes to the contact first, and the profile takes the contact's name.
                if (profileActivity.mode == 7 && profileActivity.editedProfile != null) {
                    profileActivity.contact.setName(editable.toString().trim());
                    profileActivity.editedProfile.setName(profileActivity.contact.getName());
                }
                return Unit.INSTANCE;
            case 1:
                Integer num = (Integer) obj;
                ProfileActivity.Companion profileLoggerVar = ProfileActivity.Companion;
                ProfileActivity profileActivity2 = this.activity;
                profileActivity2.mainHandler.post(new SeldezoUiTask(26, profileActivity2, num));
                return Unit.INSTANCE;
            default:
                Editable editable2 = (Editable) obj;
                ProfileActivity profileActivity3 = this.activity;
                // Changes made while views are being updated are ignored, as are changes when the
                // field is not focused.
                if (!profileActivity3.updatingViews) {
                    View view = profileActivity3.channelPasswordEdit;
                    if (view != null && view.isFocused()) {
                        boolean[] tag = (boolean[]) profileActivity3.channelPasswordEdit.getTag();
                        // The tag needs at least two flags, and tag[0] is set only while tag[1] is
                        // false.
                        if (tag != null && tag.length > 1 && !tag[1]) {
                            tag[0] = true;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
