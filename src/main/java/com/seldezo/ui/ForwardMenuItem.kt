package com.seldezo.ui

import app.resources.ViewIds

/**
 * Copies the text of a location message so it can be passed on. Equal by type, like the other
 * shared items.
 */
object ForwardMenuItem : MenuItemBase(ViewIds.menu_copy_location, "menu_copy_location", "ic_copy", true, false, 56) {
    override fun toString(): String = "Forward"
}
