/*
 * Menu entry for accepting a channel invite, holding the channel it acts on.
 */
package com.seldezo.ui;

import app.chat.ChannelInfo;
import app.resources.ViewIds;

public final class AcceptInviteMenuItem extends MenuItemBase {
    public final ChannelInfo contact;

    public AcceptInviteMenuItem(ChannelInfo channelInfo) {
        // Mask 56 sets bits 0x10 and 0x20, so the item is enabled and unchecked whatever the two
        // booleans say.
        super(ViewIds.menu_accept, "accept", "ic_accept_contact", false, false, 56);
        this.contact = channelInfo;
    }
}
