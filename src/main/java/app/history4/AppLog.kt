package app.history4

/** The kind of link that a history row hands to HistoryListener.onLinkClicked. */
typealias AppLog = com.seldezo.ui.history.HistoryLinkType
