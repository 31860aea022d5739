package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

/** Collects an owner's updates flow: kind 3 hands each update to the owner. */
internal class FlowUpdateCollector(private val owner: UpdatesObserver, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> owner.onUpdate(value)
            else -> throw IllegalStateException("Unknown update collector kind $kind")
        }
    }
}
