/*
 * Defines the copy-location entry of the recents menu as one shared instance built from a fixed
 * view id, title key and icon.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class CopyLocationItem extends MenuItemBase {
    public static final CopyLocationItem instance = new CopyLocationItem(ViewIds.menu_recents_copy_location, "menu_recents_copy_location", "ic_copy", false, false, 56);

    public CopyLocationItem(int viewId, String titleKey, String icon, boolean isEnabled, boolean isPrimary, int $mask) {
        super(viewId, titleKey, icon, isEnabled, isPrimary, $mask);
    }

    @Override
    public boolean equals(Object other) {
        // Any two CopyLocationItem objects are equal, consistent with the constant hashCode.
        return this == other || (other instanceof CopyLocationItem);
    }

    @Override
    public int hashCode() {
        return 1360306117;
    }

    @Override
    public String toString() {
        return "CopyLocation";
    }
}
