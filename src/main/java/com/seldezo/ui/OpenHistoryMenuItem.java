/*
 * Shared menu entry for opening the history. All instances are interchangeable: equal to one
 * another, with one hash code and one printed name.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class OpenHistoryMenuItem extends MenuItemBase {

    public static final OpenHistoryMenuItem INSTANCE = new OpenHistoryMenuItem(MenuStrings.menu_open_history,
            "menu_show_history", "ic_history", false, false, 56);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any OpenHistoryMenuItem counts as equal, whatever title, id or flags it was built with.
        if (!(o instanceof OpenHistoryMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant because every instance is equal, which keeps it in line with equals.
        return -1019821553;
    }

    @Override
    public final String toString() {
        return "OpenHistory";
    }

    public OpenHistoryMenuItem(int titleRes, String id, String iconName, boolean checkable, boolean checked,
            int defaultsMask) {
        super(titleRes, id, iconName, checkable, checked, defaultsMask);
    }
}
