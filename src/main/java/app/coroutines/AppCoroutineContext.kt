package app.coroutines

/**
 * The coroutine context that the app hands to components that start their own scopes.
 */
typealias AppCoroutineContext = kotlin.coroutines.CoroutineContext
