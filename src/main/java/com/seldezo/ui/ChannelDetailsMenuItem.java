/*
 * Defines one shared menu item for viewing channel details, with value semantics: all instances
 * are equal, share a fixed hash and print as ViewChannelDetails.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class ChannelDetailsMenuItem extends MenuItemBase {
    public static final ChannelDetailsMenuItem CHANNEL_DETAILS = new ChannelDetailsMenuItem(ViewIds.menu_channel_details, "menu_channel_details", "ic_people", false, false, 56);

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof ChannelDetailsMenuItem);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 7921407;
    }

    public final String toString() {
        return "ViewChannelDetails";
    }

    public ChannelDetailsMenuItem(int resId, String svgIconStringKey, String svgIconWidthCompose, boolean id, boolean svgIconHeightCompose, int iconColorRId) {
        super(resId, svgIconStringKey, svgIconWidthCompose, id, svgIconHeightCompose, iconColorRId);
    }
}
