package app.work

/** The scope that a background job collects in; cancelling it ends the job. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
