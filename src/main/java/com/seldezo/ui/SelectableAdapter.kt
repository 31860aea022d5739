package com.seldezo.ui

/**
 * Row adapter of the history panel. The list takes focus only while a row can be selected.
 */
class SelectableAdapter : RowAdapter() {

    /** The rows now shown, or null before the first list arrives. */
    @Suppress("UNCHECKED_CAST")
    val items: List<ListItem>?
        get() = rows as List<ListItem>?

    fun hasFocusableItems(): Boolean = hasEnabledItems()
}
