/*
 * A single shared menu item for unpinning a message whose equality is by type: any two
 * UnpinMessageMenuItem objects are equal, share one constant hash and print as "UnpinMessage".
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class UnpinMessageMenuItem extends MenuItemBase {

    public static final UnpinMessageMenuItem INSTANCE = new UnpinMessageMenuItem(ViewIds.menu_unpin_message, "pin_remove_message_menu", "ic_pin_remove", false, false, 56);

    public UnpinMessageMenuItem(int id, String key, String iconName, boolean firstFlag, boolean secondFlag, int defaultsMask) {
        super(id, key, iconName, firstFlag, secondFlag, defaultsMask);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UnpinMessageMenuItem) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A constant hash agrees with equals, which treats all instances as one.
        return -870221434;
    }

    @Override
    public final String toString() {
        return "UnpinMessage";
    }
}
