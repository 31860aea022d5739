package com.seldezo.ui

/**
 * Suspends for as long as the emit suspends, so it must be called from a coroutine.
 */
private suspend fun emitTrue(vm: PttButtonsViewModel) = vm.triggerEvents.emit(true)
