/*
 * Menu action whose one instance is DELETE_CHANNEL. Equals accepts any DeleteChannelAction and
 * hashCode returns a constant, so all instances are interchangeable as map keys and in sets.
 */
package com.seldezo.ui;

import app.resources.ViewIds;

public final class DeleteChannelAction extends MenuItemBase {

    public static final DeleteChannelAction DELETE_CHANNEL = new DeleteChannelAction(ViewIds.menu_delete_contact, "menu_delete_channel", "ic_delete", false, true, 24);

    public DeleteChannelAction(int textId, String textKey, String iconName, boolean enabled, boolean checked, int badgeCount) {
        super(textId, textKey, iconName, enabled, checked, badgeCount);
    }

    @Override
    public final String toString() {
        return "DeleteChannel";
    }

    @Override
    public final int hashCode() {
        return -1815550275;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Null and objects of other types give false.
            return other instanceof DeleteChannelAction;
        } else {
            return true;
        }
    }
}
