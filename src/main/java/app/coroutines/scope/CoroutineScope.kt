package app.coroutines.scope

/**
 * The coroutine scope, under the package name that some callers use.
 */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
