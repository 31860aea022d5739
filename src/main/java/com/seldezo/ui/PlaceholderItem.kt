package com.seldezo.ui

/**
 * The contact list's placeholder row is the PlaceholderContact item with its invite button.
 */
typealias PlaceholderItem = PlaceholderContact
