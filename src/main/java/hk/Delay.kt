package hk

/** Suspends the coroutine for [timeMillis] milliseconds without blocking its thread. */
suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
