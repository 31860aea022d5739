package com.seldezo.ui

/**
 * Calls updateStatusText for every value limits.state emits, ignoring the value itself.
 */
suspend fun ContactListViewModel2.collectStatus() {
    val state = limits.state
    state.collect({ _newCanSend: NewCanSend -> updateStatusText() })
}
