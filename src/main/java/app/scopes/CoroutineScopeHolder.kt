package app.scopes

/** The coroutine scope that a collection runs in. */
typealias CoroutineScopeHolder = kotlinx.coroutines.CoroutineScope
