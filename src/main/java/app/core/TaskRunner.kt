package app.core

import java.util.concurrent.Executor

/**
 * The background task executor that outgoing messages use: post queues a named task, and
 * getExecutor hands the same executor to requests that run their callbacks on it.
 */
interface TaskRunner {
    fun getExecutor(): Executor

    /** Queues [task]; [name] tells the task apart in logs. */
    fun post(task: Runnable, name: String)
}
