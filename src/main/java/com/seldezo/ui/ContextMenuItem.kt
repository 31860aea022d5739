package com.seldezo.ui

/**
 * An entry of a message's or contact's context menu, with its title, icon and error text:
 * MenuItem2, the base of every menu entry.
 */
typealias ContextMenuItem = MenuItem2
