package tasks

import java.util.concurrent.Executor

/** Executors that Task listeners run on. */
object CompletionExecutors {
    /** Runs each listener at once on the thread that completes the task. */
    @JvmField
    val DIRECT: Executor = Executor { command -> command.run() }
}
