package com.seldezo.ui

/**
 * The rows of the history list are HistoryListItem rows.
 */
typealias QuickFragment = HistoryListItem
