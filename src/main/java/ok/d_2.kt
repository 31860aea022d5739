package ok

/** The dispatcher that a component launches its coroutines on. */
typealias d_2 = kotlinx.coroutines.CoroutineDispatcher
