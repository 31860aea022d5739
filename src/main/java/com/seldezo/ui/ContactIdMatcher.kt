/*
 * Matches a call against the call id selected in the owner's history filter, and nothing matches
 * while that id is null. Index 0, index 1 and any other index all run the same test.
 */
package com.seldezo.ui

import app.calls2.Call

class ContactIdMatcher(val owner: CallViewModel, val index: Int) : (Call) -> Boolean {
    override fun invoke(call: Call): Boolean {
        when (index) {
            0 -> {
                val selectedId = owner.historyFilter.callId
                return selectedId != null && call.getId() == selectedId
            }

            1 -> {
                val selectedId = owner.historyFilter.callId
                return selectedId != null && call.getId() == selectedId
            }

            else -> {
                val selectedId = owner.historyFilter.callId
                return selectedId != null && call.getId() == selectedId
            }
        }
    }
}
