/*
 * Defines one shared menu item for adding a trusted user. It is built once as a constant, and
 * every setting goes straight to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class AddTrustedMenuItem extends MenuItemBase {
    /**
     * The content description, background circle and icon color are passed as null, and 242 is
     * passed as the mask.
     */
    public static final AddTrustedMenuItem ADD_TRUSTED = new AddTrustedMenuItem(ViewIds.details_menu_add_trust, null, "menu_add_trusted", "ic_trust_user", (Integer) null, (String) null, 242);

    public AddTrustedMenuItem(int nameResId, CharSequence contentDescription, String stringId, String icon, Integer iconBackgroundCircleResId, String iconColor, int mask) {
        super(nameResId, contentDescription, stringId, icon, iconBackgroundCircleResId, iconColor, mask);
    }
}
