package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/**
 * The contact-initialisation step of client start-up, run on the main thread once every account
 * was registered with the contact list: it hands over to the completion callback that the caller
 * gave, if any.
 */
internal class InitContactsCoroutine(private val onDone: (() -> Unit)?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onDone?.invoke()
    }
}
