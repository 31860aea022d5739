package app.coroutines

/**
 * The job of kotlinx.coroutines, under the name that the app's coroutine code uses.
 */
typealias Job = kotlinx.coroutines.Job
