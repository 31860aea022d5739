package coroutines

/** A coroutine scope, as the scope helpers of the image utilities name it. */
typealias Scope = kotlinx.coroutines.CoroutineScope
