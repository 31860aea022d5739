package com.seldezo.client.history

/** A stored history entry: app.history5.BaseEntry, under the name the history collectors cast to. */
typealias HistoryItemImpl = app.history5.BaseEntry
