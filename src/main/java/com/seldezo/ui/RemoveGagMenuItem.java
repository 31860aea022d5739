/*
 * Defines the shared remove-gag menu entry, passing its string in the text position with a null
 * textKey and no secondary action or icon.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class RemoveGagMenuItem extends MenuItemBase {
    public static final RemoveGagMenuItem REMOVE_GAG = new RemoveGagMenuItem(ViewIds.menu_rem_gag, "menu_remove_gagged", null, "ic_ungag_user", null, null, 52);

    public RemoveGagMenuItem(int id, String text, String textKey, String iconDrawableName, Integer secondaryActionId, String secondaryIconName, int flags) {
        super(id, text, textKey, iconDrawableName, secondaryActionId, secondaryIconName, flags);
    }

    @Override
    public final boolean equals(Object other) {
        // All instances compare equal and share one constant hash and name, whatever arguments
        // built them.
        if (this != other) {
            if (!(other instanceof RemoveGagMenuItem)) {
                return false;
            }
        }

        return true;
    }

    @Override public final int hashCode() {
        return 1621392241;
    }

    @Override public final String toString() {
        return "RemoveGag";
    }
}
