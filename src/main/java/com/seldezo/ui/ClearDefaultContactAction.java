/*
 * Menu action for clearing the default contact, held as one shared INSTANCE built with the
 * menu_clear_default_contact id, its name and the ic_default_remove icon.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class ClearDefaultContactAction extends MenuItemBase {
    public static final ClearDefaultContactAction INSTANCE = new ClearDefaultContactAction(ViewIds.menu_clear_default_contact, "menu_clear_default_contact", "ic_default_remove", false, false, 56);

    public ClearDefaultContactAction(int id, String name, String icon, boolean enabled, boolean checked, int mask) {
        super(id, name, icon, enabled, checked, mask);
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances compare equal whatever their fields, which is why hashCode returns one
        // fixed value.
        if (this != obj) {
            return !(obj instanceof ClearDefaultContactAction) ? false : true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 261341297;
    }

    @Override
    public String toString() {
        return "ClearDefaultContact";
    }
}
