/*
 * Menu item for declining a contact, carrying the ChannelInfo the action applies to.
 */
package com.seldezo.ui;

import app.chat.ChannelInfo;
import app.resources.ViewIds;

public final class DeclineMenuItem extends MenuItemBase {
    public final ChannelInfo action;

    public DeclineMenuItem(ChannelInfo channelInfo) {
        super(ViewIds.menu_decline, "decline", "ic_decline_contact", false, false, 56);
        this.action = channelInfo;
    }
}
