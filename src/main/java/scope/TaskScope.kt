package scope

/** A coroutine scope that a task owns and cancels when it stops. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
