/*
 * Shared remove-moderator menu entry; the constructor forwards its text id, id, text, icon, icon
 * colour, tag and mask unchanged to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class RemoveModeratorMenuItem extends MenuItemBase {
    public static final RemoveModeratorMenuItem removeModerator = new RemoveModeratorMenuItem(
            MenuStrings.menu_rem_moder, "menu_remove_moderator", null, "ic_remove_moderator", null, null, 52);

    /**
     * Any two instances are equal and share one constant hash, so the class behaves as a single
     * value.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoveModeratorMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -909226285;
    }

    @Override
    public final String toString() {
        return "RemoveModer";
    }

    public RemoveModeratorMenuItem(int textId, String id, String text, String icon, Integer iconColor, String tag,
            int mask) {
        super(textId, id, text, icon, iconColor, tag, mask);
    }
}
