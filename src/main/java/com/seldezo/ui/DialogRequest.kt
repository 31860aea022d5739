package com.seldezo.ui

/**
 * A request to show the account context menu: its title, its items and the account it is for (no
 * menu is shown without one).
 */
typealias DialogRequest = AccountContextMenuState
