/*
 * Defines the block-user menu entry as one shared constant, with no equals, hashCode or toString
 * of its own.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class BlockUserMenuItem3 extends MenuItemBase {
    /**
     * The title is null here, and the block-time view id is boxed as the value.
     */
    public static final BlockUserMenuItem3 blockUser = new BlockUserMenuItem3(ViewIds.details_menu_block, null, "menu_block_user", "ic_block_user", Integer.valueOf(ViewIds.details_menu_block_time), "ic_clock", 146);

    public BlockUserMenuItem3(int id, CharSequence title, String name, String icon, Integer value, String valueKey, int mask) {
        super(id, title, name, icon, value, valueKey, mask);
    }
}
