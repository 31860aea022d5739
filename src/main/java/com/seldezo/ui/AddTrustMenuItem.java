/*
 * Shared single menu item for adding a trusted user. It is built once with its view id, the
 * menu_add_trusted text key, the trust icon and order 52, and has no subtitle or sub-item.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class AddTrustMenuItem extends MenuItemBase {
    public static final AddTrustMenuItem instance = new AddTrustMenuItem(ViewIds.menu_add_trust, "menu_add_trusted", null, "ic_trust_user", null, null, 52);

    public AddTrustMenuItem(int id, String textKey, String subtitleKey, String icon, Integer subId, String subIcon, int order) {
        super(id, textKey, subtitleKey, icon, subId, subIcon, order);
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends on the class alone, so any two AddTrustMenuItem objects are equal.
        // hashCode returns one fixed value, which keeps it consistent with this equality.
        if (!(other instanceof AddTrustMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1258757487;
    }

    @Override
    public String toString() {
        return "AddTrust";
    }
}
