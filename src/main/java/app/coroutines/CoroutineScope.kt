package app.coroutines

/**
 * The coroutine scope of kotlinx.coroutines, under the name that the app's coroutine code uses.
 */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
