/*
 * Menu entry for blocking a user, holding the channel it acts on.
 */
package com.seldezo.ui;

import app.chat.ChannelInfo;
import app.resources.ViewIds;

public final class BlockUserMenuItem2 extends MenuItemBase {
    public final ChannelInfo contact;

    public BlockUserMenuItem2(ChannelInfo channelInfo) {
        // Mask 56 makes the item enabled and unchecked regardless of the two false arguments.
        super(ViewIds.menu_block, "block", "ic_block_user", false, false, 56);
        this.contact = channelInfo;
    }
}
