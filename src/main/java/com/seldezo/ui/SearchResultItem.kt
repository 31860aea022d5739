package com.seldezo.ui

/** A history row of the search and chat lists is a [HistoryListItem]. */
typealias SearchResultItem = HistoryListItem
