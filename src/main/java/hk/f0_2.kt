package hk

/** The dispatcher that coroutines run on (see kotlinx.coroutines.CoroutineDispatcher). */
typealias f0_2 = kotlinx.coroutines.CoroutineDispatcher
