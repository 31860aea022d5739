/*
 * Shared single menu item for deleting recent entries, with the delete icon and order 24. It
 * passes checkable false and destructive true to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class DeleteRecentMenuItem extends MenuItemBase {
    public static final DeleteRecentMenuItem instance = new DeleteRecentMenuItem(ViewIds.menu_recents_delete, "menu_recents_delete", "ic_delete", false, true, 24);

    public DeleteRecentMenuItem(int id, String textKey, String icon, boolean checkable, boolean destructive, int order) {
        super(id, textKey, icon, checkable, destructive, order);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends on the class alone, and the fixed hashCode matches it, so any two
        // instances count as the same item.
        if (!(other instanceof DeleteRecentMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 783793505;
    }

    @Override
    public String toString() {
        return "DeleteRecent";
    }
}
