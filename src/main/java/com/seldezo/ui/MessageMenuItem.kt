package com.seldezo.ui

import app.resources.ViewIds

/**
 * Copies the text of a message. Equal by type, like the other shared items.
 */
object MessageMenuItem : MenuItemBase(ViewIds.menu_copy_message, "menu_copy_message", "ic_copy", true, false, 56) {
    override fun toString(): String = "Message"
}
