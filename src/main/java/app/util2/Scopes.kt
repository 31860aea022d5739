package app.util2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** A scope on the main thread with a job of its own, so that cancelling it stops only its work. */
fun createDefaultAppScope(): CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

/** A scope on [dispatcher] with a job of its own. */
fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(Job() + dispatcher)
