/*
 * Holds a single shared menu item for deleting a contact, built through the six-argument base
 * constructor. Any two instances are equal and share one fixed hash code, and toString gives a
 * fixed label.
 */
package com.seldezo.ui;

import resources.MenuStrings;

public final class DeleteContactMenuItem extends MenuItemBase {
    /**
     * This is the only instance the class creates, built with the delete-contact string, its key,
     * the delete icon name and two flags.
     */
    public static final DeleteContactMenuItem DELETE_CONTACT = new DeleteContactMenuItem(MenuStrings.menu_delete_contact, "menu_delete_contact", "ic_delete", false, true, 24);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeleteContactMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1602974246;
    }

    @Override
    public final String toString() {
        return "DeleteContact";
    }

    public DeleteContactMenuItem(int index1, String text1, String text2, boolean flag1, boolean flag2, int index2) {
        super(index1, text1, text2, flag1, flag2, index2);
    }
}
