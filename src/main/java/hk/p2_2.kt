package hk

/** The dispatcher of the main thread (see kotlinx.coroutines.MainCoroutineDispatcher). */
typealias p2_2 = kotlinx.coroutines.MainCoroutineDispatcher
