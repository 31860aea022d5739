/*
 * Shared remove-trusted menu entry; the constructor forwards its text id, id, text, icon, icon
 * colour, tag and mask unchanged to MenuItemBase.
 */
package com.seldezo.ui;

import app.resources.MenuStrings;

public final class RemoveTrustedMenuItem extends MenuItemBase {
    public static final RemoveTrustedMenuItem removeTrusted = new RemoveTrustedMenuItem(MenuStrings.menu_rem_trust,
            "menu_remove_trusted", null, "ic_untrust_user", null, null, 52);

    /**
     * Any two instances are equal and share one constant hash, so the class behaves as a single
     * value.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoveTrustedMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -902655492;
    }

    @Override
    public final String toString() {
        return "RemoveTrust";
    }

    public RemoveTrustedMenuItem(int textId, String id, String text, String icon, Integer iconColor, String tag,
            int mask) {
        super(textId, id, text, icon, iconColor, tag, mask);
    }
}
