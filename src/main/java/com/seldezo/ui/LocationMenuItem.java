package com.seldezo.ui;

import app.resources.MenuStrings;

public final class LocationMenuItem extends MenuItemBase {

    /**
     * Single shared entry for sending a location, built with a title string, order 5, an id and an
     * icon name.
     */
    public static final LocationMenuItem INSTANCE = new LocationMenuItem(MenuStrings.menu_send_location, 5, "menu_location", "ic_location");

    public LocationMenuItem(int titleRes, int order, String id, String iconName) {
        super(titleRes, order, id, iconName);
    }
}
