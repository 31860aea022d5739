package hk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs [block] in a new scope that ends when the block and every coroutine it started have
 * finished, and gives the block's result.
 */
suspend fun <R> d(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
