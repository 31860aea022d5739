package com.seldezo.ui

/**
 * What the history screen's view model tells its activity: whether the conversation whose
 * history it shows is still there. [available] is false once its contact is missing or
 * unavailable.
 */
data class HistoryUpdate(@JvmField val available: Boolean)
