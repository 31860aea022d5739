package com.seldezo.ui

/**
 * A RowAdapter filled as a plain list of row items.
 */
class ItemListAdapter : RowAdapter() {
    var items: List<*>?
        get() = rows
        set(value) {
            rows = value
            notifyDataSetChanged()
        }
}
