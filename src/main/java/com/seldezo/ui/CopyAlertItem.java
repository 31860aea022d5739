/*
 * Menu entry for copying an alert, used through the single COPY_ALERT instance built with its view
 * id, tag, icon name, two false flags and 56.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class CopyAlertItem extends MenuItemBase {
    public static final CopyAlertItem COPY_ALERT = new CopyAlertItem(ViewIds.menu_recents_copy_alert, "menu_recents_copy_alert", "ic_copy", false,
            false, 56);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any two CopyAlertItem objects compare equal and share the fixed hash code, so equality
        // ignores every value held by the base class.
        if (!(other instanceof CopyAlertItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 345178956;
    }

    @Override
    public final String toString() {
        return "CopyAlert";
    }

    public CopyAlertItem(int id, String tag, String iconName, boolean selected, boolean hasRadioButton, int flags) {
        super(id, tag, iconName, selected, hasRadioButton, flags);
    }
}
