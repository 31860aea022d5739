package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the state of the page that hosts a contacts list (kind 3): each new state refreshes the
 * list.
 */
class ColorItemClickListener(val owner: ContactsListFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        owner.refresh()
    }
}
