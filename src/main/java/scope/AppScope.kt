package scope

/** A coroutine scope that the service starts for a phase of its life and cancels at its end. */
typealias AppScope = kotlinx.coroutines.CoroutineScope
