package com.seldezo.ui

import app.resources.ViewIds

/**
 * Copies the text of the message being replied to. Equal by type, like the other shared items.
 */
object ReplyMenuItem : MenuItemBase(ViewIds.menu_copy_text_message, "menu_copy_text_message", "ic_copy", true, false, 56) {
    override fun toString(): String = "Reply"
}
