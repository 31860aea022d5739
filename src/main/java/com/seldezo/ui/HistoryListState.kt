/*
 * Immutable snapshot of a history list's items and display flags. The secondary constructor builds
 * a state with no items and no status, with downloading off and itemRequestedIndex set to -1.
 */
package com.seldezo.ui

import app.history5.HistoryStatus

data class HistoryListState(
    val items: MutableList<ListItem>?,
    val updateReason: HistoryFilter1?,
    val status: HistoryStatus?,
    val canDownload: Boolean,
    val fingerprint: Int,
    val showLoading: Boolean,
    val allowAutoScroll: Boolean,
    val itemRequestedIndex: Int) {

    constructor(updateReason: HistoryFilter1, fingerprint: Int, showLoading: Boolean, allowAutoScroll: Boolean)
    : this(null, updateReason, null, false, fingerprint, showLoading, allowAutoScroll, -1)
}
