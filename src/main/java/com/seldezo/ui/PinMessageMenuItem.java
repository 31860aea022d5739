/*
 * Shared pin-message menu entry with text key pin_add_message_menu, a pin icon, neither selectable
 * nor selected, and mask 56.
 */
package com.seldezo.ui;

import resources.ViewIds;

public final class PinMessageMenuItem extends MenuItemBase {
    public static final PinMessageMenuItem INSTANCE = new PinMessageMenuItem(ViewIds.menu_pin_message, "pin_add_message_menu", "ic_pin_add", false, false, 56);

    /**
     * Equality is by class, so any two instances are equal and share the fixed hash code.
     */
    public boolean equals(Object other) {
        return this == other || (other instanceof PinMessageMenuItem);
    }

    public int hashCode() {
        return -1032832787;
    }

    public String toString() {
        return "PinMessage";
    }

    public PinMessageMenuItem(int textId, String textKey, String icon, boolean selectable, boolean selected, int mask) {
        super(textId, textKey, icon, selectable, selected, mask);
    }
}
