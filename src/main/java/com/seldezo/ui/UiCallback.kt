package com.seldezo.ui

import app.history4.HistoryListItemTextInfo

/** Receives the text of a history row once it has been prepared off the UI thread. */
fun interface UiCallback {
    fun invoke(info: HistoryListItemTextInfo)
}
