/*
 * Shared single menu item for creating an overlay from the details menu. It is built in the static
 * initializer with no text, its text key, an icon and order 242.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class OverlayMenuItem extends MenuItemBase {
    public static final OverlayMenuItem instance;

    public OverlayMenuItem(int id, CharSequence text, String textKey, String icon, Integer subId, String subtitleKey, int order) {
        super(id, text, textKey, icon, subId, subtitleKey, order);
    }

    static {
        instance = new OverlayMenuItem(ViewIds.details_menu_create_overlay, null, "details_menu_create_overlay", "ic_xolo", null, null, 242);
    }
}
