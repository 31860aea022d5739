/*
 * Defines the delete-message menu entry as one shared constant; every instance of the type equals
 * every other.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class DeleteMessageMenuItem extends MenuItemBase {
    /**
     * Uses the six-argument base constructor: view id, resource name, icon name, two false flags
     * and 56.
     */
    public static final DeleteMessageMenuItem deleteMessage = new DeleteMessageMenuItem(ViewIds.menu_delete_message, "menu_delete_message", "ic_delete", false, false, 56);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeleteMessageMenuItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash agrees with equals, which treats all instances alike.
        return -1599575615;
    }

    @Override
    public final String toString() {
        return "DeleteMessage";
    }

    public DeleteMessageMenuItem(int id, String name, String icon, boolean enabled, boolean checked, int mask) {
        super(id, name, icon, enabled, checked, mask);
    }
}
