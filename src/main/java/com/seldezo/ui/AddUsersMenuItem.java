/*
 * Holds the shared menu item for adding users, built from the details-menu string resource and the
 * add-user icon name.
 */
package com.seldezo.ui;

import resources.MenuStrings;

public final class AddUsersMenuItem extends MenuItemBase {
    /**
     * The mask 242 is passed to the base class unchanged.
     */
    public static final AddUsersMenuItem ADD_USERS = new AddUsersMenuItem(MenuStrings.details_menu_add_users, null, "details_menu_add_users", "ic_add_user", null, null, 242);

    public AddUsersMenuItem(int textRes, CharSequence title, String caption, String iconUrl, Integer iconColor, String subtitle, int mask) {
        super(textRes, title, caption, iconUrl, iconColor, subtitle, mask);
    }
}
