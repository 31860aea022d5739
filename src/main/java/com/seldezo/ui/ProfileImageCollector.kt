package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * The recents list's second job: collects the list's states while the activity is resumed.
 */
class ProfileImageCollector(val owner: ContactsListFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LifecycleResumedCollector(owner).collectWhenResumed()
    }
}
