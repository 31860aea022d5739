/*
 * Collects the source's code flow into a WelcomeEventCollector built with the listener and 0,
 * suspending while collecting.
 */
package com.seldezo.ui

import app.bus.CodeEventSource

class ChannelListFlowCollector(private val repository: CodeEventSource, private val listener: AccountListViewModel) {
    suspend fun collectEvents() {
         repository.codeFlow().collect(
            WelcomeEventCollector(listener, 0)
        )
    }
}
