package hk

/** Launches coroutines with the defaults that a lowered call passes as a mask (see app.coroutines). */
typealias CoroutineLauncher = app.coroutines.CoroutineLauncher
