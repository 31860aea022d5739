package app.historylist

import app.history5.BaseEntry

/** A row of the history list that shows one message. */
class HistoryListItem(@JvmField val message: BaseEntry?)
