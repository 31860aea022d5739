/*
 * Defines one shared menu item for unfavoriting a contact. It is built once as a constant, and
 * every setting goes straight to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class UnfavoriteMenuItem extends MenuItemBase {
    /**
     * The content description, background circle and icon color are passed as null, and 242 is
     * passed as the mask.
     */
    public static final UnfavoriteMenuItem UNFAVORITE = new UnfavoriteMenuItem(ViewIds.details_menu_unfavorite, null, "details_menu_unfavorite", "ic_unfavorite", (Integer) null, (String) null, 242);

    public UnfavoriteMenuItem(int nameResId, CharSequence contentDescription, String stringId, String icon, Integer iconBackgroundCircleResId, String iconColor, int mask) {
        super(nameResId, contentDescription, stringId, icon, iconBackgroundCircleResId, iconColor, mask);
    }
}
