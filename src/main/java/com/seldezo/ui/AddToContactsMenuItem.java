/*
 * Defines the add-to-contacts menu entry as one shared constant, and makes every instance of the
 * type equal to every other, with a fixed hash code to match.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class AddToContactsMenuItem extends MenuItemBase {
    /**
     * Built with no title, value or value key; the view id, resource name, icon name and 52 go
     * straight to MenuItemBase.
     */
    public static final AddToContactsMenuItem addToContacts = new AddToContactsMenuItem(ViewIds.menu_add_to_contacts, "menu_add_to_contacts", null, "ic_add_user", null, null, 52);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails this test and returns false.
        if (!(o instanceof AddToContactsMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -583065801;
    }

    @Override
    public final String toString() {
        return "AddToContacts";
    }

    public AddToContactsMenuItem(int id, String name, String title, String icon, Integer value, String valueKey, int mask) {
        super(id, name, title, icon, value, valueKey, mask);
    }
}
