package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

/** Collects an owner's store changes: kind 1 hands each changed state to the owner. */
internal class OwnerFlowCollector(private val owner: StateObserver, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> owner.onStateChanged(value)
            else -> throw IllegalStateException("Unknown state collector kind $kind")
        }
    }
}
