package core

/** Runs tasks later, off the caller's thread. */
interface Scheduler {
    fun schedule(task: Runnable)
}
