package scopes

/** A coroutine scope that a service or view model owns and cancels when it ends. */
typealias AppScope = kotlinx.coroutines.CoroutineScope
