package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the flows that [Svc] watches while it runs. Kind 0 is the online state and kind 2 the
 * status source: both are shown in the service notification, so it is refreshed. Kind 1 is the
 * app's state: whether the service may keep running is checked again.
 */
class ServiceStateCollector(private val kind: Int, private val service: Svc) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> service.updateRunningState()
            else -> service.updateServiceNotification()
        }
    }
}
