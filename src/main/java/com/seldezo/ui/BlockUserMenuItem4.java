/*
 * Shared single menu item for blocking a user, with the block icon and order 4. Its sub-item uses
 * the menu_block_user_time view id and a clock icon.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class BlockUserMenuItem4 extends MenuItemBase {
    public static final BlockUserMenuItem4 instance = new BlockUserMenuItem4(ViewIds.menu_block_user, "menu_block_user", null, "ic_block_user", ViewIds.menu_block_user_time, "ic_clock", 4);

    public BlockUserMenuItem4(int id, String textKey, String subtitleKey, String icon, Integer subId, String subIcon, int order) {
        super(id, textKey, subtitleKey, icon, subId, subIcon, order);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends on the class alone, so any two BlockUserMenuItem4 objects are equal.
        // The fixed hashCode keeps it consistent with this equality.
        if (!(other instanceof BlockUserMenuItem4)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1211527616;
    }

    @Override
    public String toString() {
        return "BlockUser";
    }
}
