package app.threading

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs background tasks that neither the audio thread nor a worker took, on a shared pool. */
object Dispatcher {
    private val pool: Executor = Executors.newCachedThreadPool { r -> Thread(r, "dispatcher").apply { isDaemon = true } }

    /** Runs [task] on the pool; [name] (may be null) names the thread while it runs. */
    @JvmStatic
    fun execute(task: Runnable, name: String?) {
        pool.execute {
            val thread = Thread.currentThread()
            val old = thread.name
            if (name != null) thread.name = name
            try {
                task.run()
            } finally {
                thread.name = old
            }
        }
    }
}
