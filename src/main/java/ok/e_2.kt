package ok

/** The coroutine context that a step runs its work in. */
typealias e_2 = kotlin.coroutines.CoroutineContext
