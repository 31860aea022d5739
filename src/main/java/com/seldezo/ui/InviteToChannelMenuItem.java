/*
 * Shared menu entry for inviting someone to a channel, with value-style identity: every instance
 * is equal to every other, shares one hash code and prints as the same name.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class InviteToChannelMenuItem extends MenuItemBase {

    public static final InviteToChannelMenuItem INSTANCE = new InviteToChannelMenuItem(MenuStrings.menu_channel_invite,
            "menu_channel_invite", "ic_add_user", false, false, 56);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality depends only on the class, so an instance built with different arguments still
        // equals INSTANCE.
        if (!(o instanceof InviteToChannelMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, since all instances compare
        // equal.
        return 1491909028;
    }

    @Override
    public final String toString() {
        return "InviteToChannel";
    }

    public InviteToChannelMenuItem(int titleRes, String id, String iconName, boolean checkable, boolean checked,
            int defaultsMask) {
        super(titleRes, id, iconName, checkable, checked, defaultsMask);
    }
}
