package tasks

/**
 * Work that was held back and is run on the UI thread once it may no longer be suppressed
 * (UiTaskRunnable2's ENSURE_NOT_SUPPRESSED task calls [execute]).
 */
fun interface PendingTask {
    fun execute()
}
