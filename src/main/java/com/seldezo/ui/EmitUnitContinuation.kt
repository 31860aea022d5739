/*
 * Suspends until navigationEvents accepts Unit, so only coroutines can call it.
 */
package com.seldezo.ui

private suspend fun AccountListViewModel.emitUnit() = navigationEvents.emit(Unit)
