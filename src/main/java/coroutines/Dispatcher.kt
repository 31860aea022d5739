package coroutines

/** A coroutine dispatcher, as the scope helpers of the image utilities name it. */
typealias Dispatcher = kotlinx.coroutines.CoroutineDispatcher
