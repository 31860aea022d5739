/*
 * Radio-group handler on the PTT button setup screen that sets the edited button's type from the
 * checked option and refreshes the screen title with the button's new display name.
 */
package com.seldezo.ui;

import android.widget.RadioGroup;
import app.account2.ButtonType;
import resources.MenuStrings;

public final class PttButtonRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PttButtonConfigureActivity this$0;

    public PttButtonRadioListener(PttButtonConfigureActivity pttButtonConfigureActivity) {
        this.this$0 = pttButtonConfigureActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the buttonType2 id maps to Headset3; any other id, including -1 when the group is
        // cleared, maps to Headset2.
        if (checkedId == MenuStrings.buttonType2) {
            this.this$0.button.type = ButtonType.Headset3;
        } else {
            this.this$0.button.type = ButtonType.Headset2;
        }
        this.this$0.setTitle(this.this$0.button.getDisplayName());
    }
}
