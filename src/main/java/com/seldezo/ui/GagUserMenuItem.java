/*
 * Holds the single shared gag-user menu entry: a text key and icon, plus a secondary clock action
 * under its own view id, with the text itself left null.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class GagUserMenuItem extends MenuItemBase {
    public static final GagUserMenuItem GAG_USER = new GagUserMenuItem(ViewIds.details_menu_gag, null, "menu_gag_user", "ic_gag_user", ViewIds.details_menu_gag_time, "ic_clock", 146);

    public GagUserMenuItem(int id, CharSequence text, String textKey, String iconDrawableName, Integer secondaryActionId, String secondaryIconName, int flags) {
        super(id, text, textKey, iconDrawableName, secondaryActionId, secondaryIconName, flags);
    }
}
