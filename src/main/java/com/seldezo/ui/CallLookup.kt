package com.seldezo.ui

import app.calls2.Call

/**
 * Finds, among a contact's calls, the call that a history entry belongs to (kind 23): the call
 * that was running when the entry was made, from its start until its end (or still running).
 */
class CallLookup(val item: HistoryListItem, val kind: Int) : (Call) -> Boolean {
    override fun invoke(call: Call): Boolean {
        val entry = item.message ?: return false
        val time = entry.timestamp
        val end = call.getEndTime()
        return time >= call.getStartTime() && (end <= 0L || time <= end)
    }
}
