/*
 * Menu entry type with one shared MANAGE_CHANNEL instance. Every constructor argument goes
 * straight to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class ManageChannelMenuItem extends MenuItemBase {
    public ManageChannelMenuItem(int viewId, CharSequence titleId, String subtitleId, String iconName, Integer badgeResId, String imageUrl, int placesCount) {
        super(viewId, titleId, subtitleId, iconName, badgeResId, imageUrl, placesCount);
    }

    /**
     * Passes a null title with the string key as the subtitle, followed by the settings icon name,
     * two nulls and 242 as the last argument.
     */
    public static final ManageChannelMenuItem MANAGE_CHANNEL = new ManageChannelMenuItem(
            ViewIds.details_menu_manage_channel,
            null,
            "details_menu_manage_channel",
            "settings_outlined",
            null,
            null,
            242);
}
