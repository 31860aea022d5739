/*
 * Shared menu entry for kicking a user out. Any two instances count as equal, and they hash and
 * print the same, whatever arguments they were built with.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class KickUserMenuItem extends MenuItemBase {

    public static final KickUserMenuItem INSTANCE = new KickUserMenuItem(MenuStrings.menu_kick_user, "menu_kick_user", null,
            "ic_kick_user", null, null, 52);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only the runtime class is checked, so the title, id and icon passed to the constructor
        // play no part in equality.
        if (!(o instanceof KickUserMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fixed value so that instances that are equal also have equal hash codes.
        return 1641288297;
    }

    @Override
    public final String toString() {
        return "KickUser";
    }

    public KickUserMenuItem(int titleRes, String id, String text, String iconName, Integer iconColor, String description,
            int defaultsMask) {
        super(titleRes, id, text, iconName, iconColor, description, defaultsMask);
    }
}
