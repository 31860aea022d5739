package continuation

/** Kotlin's continuation, under the name the hand-written coroutine code uses. */
typealias Continuation = kotlin.coroutines.Continuation<Any?>
