/*
 * Sends an integer to indexEvents; callable only from coroutines.
 */
package com.seldezo.ui

suspend fun ChatViewModel.emitInteger(value: Int) {
    this.indexEvents.emit(value)
}
