package hk

/** The scope that coroutines run in (see kotlinx.coroutines.CoroutineScope). */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
