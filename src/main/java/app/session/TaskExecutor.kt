package app.session

import app.account.BackgroundWorker
import app.clock.TimeSource
import app.inject.Provider2
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.TaskRunner
import com.seldezo.ui.ActionRunnable2

// Runs posted commands from a growable ring buffer on a background worker.
class TaskExecutor(
    logger: LogSink,
    powerManager: PlaybackBridge,
    time: TimeSource,
    disagnosticsProvider: Provider2<*>
) : TaskRunner, app.core.TaskRunner, app.exec.TaskExecutor {
    /**
     * The constructor parameters are copied into public properties; the queue is built with this
     * executor as its owner.
     */
    val logger: LogSink = logger
    val powerManager: PlaybackBridge = powerManager
    val clock: TimeSource = time
    val diagnosticsProvider: Provider2<*> = disagnosticsProvider
    val queue: TaskQueue = TaskQueue(this)

    val starter: BackgroundWorker = BackgroundWorker(this)
    var pendingStart: Boolean = false
    // State
    var lastCheckTime: Long = -300000

    override fun postDelayed(runnable: Runnable, delay: Long) {
        // A zero or negative delay runs the command through the immediate queue instead of the
        // scheduler.
        if (delay <= 0L) {
            post(runnable)
        } else {
            powerManager.postDelayed(ActionRunnable2(6, this, runnable), delay)
        }
    }

    override fun isStarted(): Boolean {
        return starter.isRunning
    }

    /** The voice messages' steps and requests run on this same queue. */
    override fun getExecutor(): java.util.concurrent.Executor = this

    override fun post(task: Runnable, name: String) = post(task)

    override fun execute(command: Runnable) = post(command)

    fun submit(runnable: Runnable?) {
        if (runnable != null) {
            post(runnable)
        }
    }

    override fun start() {
        val worker = starter
        if (!worker.isRunning) {
            worker.start()
        }
    }

    override fun post(cmd: Runnable) {
        // The worker is started before the command is queued, so a wait on the queue is always
        // paired with a running consumer.
        start()
        val queue = this.queue
        synchronized(queue) {
            // A wake lock is taken for every queued command: logEvent takes one hold of it.
            queue.executor.powerManager.logEvent("command")
            queue.tasks[queue.tail] = cmd
            queue.tail++
            if (queue.tail >= queue.tasks.size) {
                queue.tail = 0
            }
            // Buffer full: grow by 64 slots and move the entries from the head on to the end
            if (queue.tail == queue.head) {
                // Example: with 4 slots, head 2 and tail wrapping back to 2, the array grows to
                // 68. Slots 0..1 stay in place, slots 2..3 move to 66..67, and head becomes 66.
                // The read order stays unchanged.
                val grown = arrayOfNulls<Runnable>(queue.tasks.size + 64)
                for (i in 0 until queue.tail) {
                    grown[i] = queue.tasks[i]
                }
                var index = queue.head
                while (index < queue.tasks.size) {
                    grown[index + 64] = queue.tasks[index]
                    index++
                }
                queue.head += 64
                queue.tasks = grown
            }
            (queue as java.lang.Object).notifyAll()
        }
    }
}
