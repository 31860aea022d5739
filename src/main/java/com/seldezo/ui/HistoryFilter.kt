package com.seldezo.ui

/**
 * Why the history list is reloaded or updated. ITEMS_ADDED keeps the list at the bottom when new
 * items arrive, REQUEST_MORE asks for an older page and then restores the requested position,
 * and PERMISSION_CHANGED rebuilds the rows after a permission change.
 */
enum class HistoryFilter {
    ITEMS_ADDED,
    REQUEST_MORE,
    PERMISSION_CHANGED
}

typealias HistoryFilter1 = HistoryFilter

typealias HistoryReloadReason = HistoryFilter

typealias ListAction = HistoryFilter
