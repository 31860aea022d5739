package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * The recents list's job: follows the state of the hosting page, refreshing the list on each new state, until the activity's scope ends.
 */
class RecentsCollectorJob(val owner: ContactsListFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ErrorCollectorJob(owner).invoke()
    }
}
