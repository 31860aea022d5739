/*
 * Single shared "copy text" menu item for recents, built once in the static block with the copy
 * icon, not checkable and unchecked. Every CopyTextItem equals every other and all share one
 * constant hash.
 */
package com.seldezo.ui;

public final class CopyTextItem extends MenuItemBase {

    public static final CopyTextItem copyText;

    static {
        int menu_recents_copy_text_message = resources.MenuStrings.menu_recents_copy_text_message;
        copyText = new CopyTextItem(menu_recents_copy_text_message, "menu_recents_copy_text_message", "ic_copy", false, false, 56);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CopyTextItem)) {
            return false;
        }
        // No fields are compared, so any two instances are equal, which matches the constant hash
        // below.
        return true;
    }

    public final int hashCode() {
        return -1373778627;
    }

    public final String toString() {
        return "CopyText";
    }

    public CopyTextItem(int titleId, String key, String iconName, boolean checkable, boolean checked, int defaultsMask) {
        super(titleId, key, iconName, checkable, checked, defaultsMask);
    }
}
