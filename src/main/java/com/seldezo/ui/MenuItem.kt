package com.seldezo.ui

/**
 * Entries of the package's own menus and context menus are MenuItem2 items.
 */
typealias MenuItem = MenuItem2
