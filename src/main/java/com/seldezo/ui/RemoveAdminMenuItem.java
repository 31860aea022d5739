/*
 * Shared menu entry for removing an admin, with text key menu_remove_admin, its icon and mask 52.
 */
package com.seldezo.ui;

import resources.ViewIds;

public final class RemoveAdminMenuItem extends MenuItemBase {
    public static final RemoveAdminMenuItem INSTANCE = new RemoveAdminMenuItem(ViewIds.menu_rem_admin, "menu_remove_admin", null, "ic_remove_administrator", null, null, 52);

    /**
     * Equality is by class, so any two instances are equal and share the fixed hash code.
     */
    public boolean equals(Object other) {
        return this == other || (other instanceof RemoveAdminMenuItem);
    }

    public int hashCode() {
        return -920627469;
    }

    public String toString() {
        return "RemoveAdmin";
    }

    public RemoveAdminMenuItem(int textId, String textKey, String contentKey, String icon, Integer tint, String tag, int mask) {
        super(textId, textKey, contentKey, icon, tint, tag, mask);
    }
}
