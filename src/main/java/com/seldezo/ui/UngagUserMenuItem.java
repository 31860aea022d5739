/*
 * The static ungag user menu entry.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class UngagUserMenuItem extends MenuItemBase {
    /**
     * Mask 242 sets bits 2, 0x20 and 0x40 but not 4, so the name "menu_ungag_user" is kept while
     * title, value and valueKey stay null.
     */
    public static final UngagUserMenuItem UNGAG_MENU = new UngagUserMenuItem(ViewIds.details_menu_ungag, null, "menu_ungag_user", "ic_ungag_user", null, null, 242);

    public UngagUserMenuItem(int flags, CharSequence icon, String iconPath, String additionalFlairs, Integer action, String titleRes, int id) {
        super(flags, icon, iconPath, additionalFlairs, action, titleRes, id);
    }
}
