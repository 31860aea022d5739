/*
 * A coroutine body that collects the given flow into a StateCollector3 of kind 1 for the call view
 * model.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ProfileStateCollector(private val flow: Flow<*>, private val profile: CallViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(StateCollector3(profile, 1))
    }
}
