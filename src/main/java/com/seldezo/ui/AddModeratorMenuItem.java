/*
 * Holds a single shared menu item for adding a moderator. Equality goes by type only, so any two
 * instances of this class compare equal and share one fixed hash code.
 */
package com.seldezo.ui;

import resources.MenuStrings;

public final class AddModeratorMenuItem extends MenuItemBase {
    /**
     * This is the only instance the class creates, so callers can compare against it by reference
     * or with equals.
     */
    public static final AddModeratorMenuItem ADD_MODERATOR = new AddModeratorMenuItem(MenuStrings.menu_add_moder, "menu_add_moderator", null, "ic_add_moderator", null, null, 52);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddModeratorMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1252186694;
    }

    @Override
    public final String toString() {
        return "AddModer";
    }

    public AddModeratorMenuItem(int textRes, String title, String caption, String iconName, Integer iconColor, String subtitle, int mask) {
        super(textRes, title, caption, iconName, iconColor, subtitle, mask);
    }
}
