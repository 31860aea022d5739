/*
 * Add-administrator menu item, exposed as the single constant ADD_ADMIN.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class AddAdminMenuItem extends MenuItemBase {

    public static final AddAdminMenuItem ADD_ADMIN = new AddAdminMenuItem(ViewIds.menu_add_admin, "menu_add_admin", null,
            "ic_add_administrator", null, null, 52);

    /**
     * Any two AddAdminMenuItem instances are equal whatever their fields, and hashCode returns a
     * constant, so equal items always share a hash as Java's equals and hashCode contract
     * requires.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AddAdminMenuItem;
    }

    @Override
    public final int hashCode() {
        return 1240785510;
    }

    @Override
    public final String toString() {
        return "AddAdmin";
    }

    public AddAdminMenuItem(int id, String name, String title, String icon, Integer tint, String event, int flags) {
        super(id, name, title, icon, tint, event, flags);
    }
}
