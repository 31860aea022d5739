/*
 * Menu action whose one instance is DELETE_ALL. Equals accepts any DeleteAllAction and hashCode
 * returns a constant, so all instances are interchangeable as map keys and in sets.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class DeleteAllAction extends MenuItemBase {

    public static final DeleteAllAction DELETE_ALL = new DeleteAllAction(ViewIds.menu_delete_all_messages, "menu_delete_all_messages", "ic_delete_all", false, false, 56);

    public DeleteAllAction(int textId, String textKey, String iconName, boolean enabled, boolean checked, int badgeCount) {
        super(textId, textKey, iconName, enabled, checked, badgeCount);
    }

    @Override
    public final String toString() {
        return "DeleteAll";
    }

    @Override
    public final int hashCode() {
        return -1491283877;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Null and objects of other types give false.
            return other instanceof DeleteAllAction;
        } else {
            return true;
        }
    }
}
