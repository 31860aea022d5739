/*
 * Menu option for setting the default contact, offered through one shared static instance.
 */
package com.seldezo.ui;

import resources.MenuStrings;

public final class SetDefaultContactOption extends MenuItemBase {
    public static final SetDefaultContactOption SET_DEFAULT_CONTACT = new SetDefaultContactOption(MenuStrings.menu_set_default_contact, "menu_set_default_contact", "ic_default_set", false, false, 56);

    public SetDefaultContactOption(int id, String key, String icon, boolean enabled, boolean checked, int flags) {
        super(id, key, icon, enabled, checked, flags);
    }

    @Override
    public boolean equals(Object obj) {
        // Every instance of this class equals every other, and hashCode returns a fixed constant
        // to match, so all instances act as one value in sets and maps.
        return this == obj || (obj instanceof SetDefaultContactOption);
    }

    public int hashCode() {
        return 1946174214;
    }

    public String toString() {
        return "SetDefaultContact";
    }
}
