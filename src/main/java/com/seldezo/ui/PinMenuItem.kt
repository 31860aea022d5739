package com.seldezo.ui

/**
 * The pin entry of a message menu is the shared PinMessageMenuItem.
 */
val PinMenuItem: PinMessageMenuItem
    get() = PinMessageMenuItem.INSTANCE
