/*
 * Holds one shared menu item for removing an overlay, created in a static initializer with its
 * view id, key and icon name, null text, number and extra, and a defaults mask of 242.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class RemoveOverlayMenuItem extends MenuItemBase {

    public static final RemoveOverlayMenuItem INSTANCE;

    static {
        INSTANCE = new RemoveOverlayMenuItem(ViewIds.details_menu_remove_overlay, null, "details_menu_remove_overlay", "ic_xolo", null, null, 242);
    }

    public RemoveOverlayMenuItem(int id, CharSequence text, String key, String iconName, Integer number, String extra, int defaultsMask) {
        super(id, text, key, iconName, number, extra, defaultsMask);
    }
}
