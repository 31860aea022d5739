/*
 * Menu action whose one instance is ADD_GAG. Equality is by type, so every AddGagAction equals
 * every other, and hashCode returns a single constant to stay consistent with that.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class AddGagAction extends MenuItemBase {

    public static final AddGagAction ADD_GAG = new AddGagAction(ViewIds.menu_add_gag, "menu_add_gagged", null, "ic_gag_user", ViewIds.menu_add_gag_time, "ic_clock", 4);

    public AddGagAction(int textId, String textKey, String text, String iconName, Integer badgeText, String badgeIcon, int order) {
        super(textId, textKey, text, iconName, badgeText, badgeIcon, order);
    }

    @Override
    public final String toString() {
        return "AddGag";
    }

    @Override
    public final int hashCode() {
        return 1543194532;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Another object passes only if it is also an AddGagAction; null fails instanceof and
            // gives false.
            return other instanceof AddGagAction;
        } else {
            return true;
        }
    }
}
