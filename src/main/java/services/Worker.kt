package services

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import app.log.Logging
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The application's background worker: one thread that runs named tasks in order, and timers on
 * it. Work queued before start runs once the worker starts. begin and end bracket a longer piece
 * of work that spans several tasks; its duration is logged when it ends.
 */
class Worker private constructor() : app.threading.WorkerRunner {
    private val lock = Any()
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var started = false
    private val queued = ArrayList<Runnable>()
    private val timers = ConcurrentHashMap<Long, Runnable>()
    private val nextTimerId = AtomicLong(1L)
    private val work = ConcurrentHashMap<String, Long>()

    /** Creates the worker's thread; nothing runs on it before start. */
    fun prepare() {
        synchronized(lock) {
            if (thread == null) {
                val t = HandlerThread("worker")
                t.start()
                thread = t
                handler = Handler(t.looper)
            }
        }
    }

    /** Starts running work, first what was queued before. */
    fun start() {
        prepare()
        val pending: List<Runnable>
        synchronized(lock) {
            if (started) return
            started = true
            pending = ArrayList(queued)
            queued.clear()
        }
        pending.forEach { handler!!.post(it) }
    }

    /** Runs the task on the worker thread after the work queued before it. */
    fun execute(task: Runnable, name: String) {
        val named = Runnable {
            try {
                task.run()
            } catch (e: Throwable) {
                Logging.getLogger().logError("(WORKER) Task $name failed", e)
            }
        }
        synchronized(lock) {
            if (!started) {
                queued.add(named)
                return
            }
        }
        handler!!.post(named)
    }

    /** Posts a task to the worker thread, as its runner. */
    override fun postRunnable(task: Runnable) = execute(task, "runnable")

    /** Runs the task on the worker thread and returns its result, waiting for it off that thread. */
    override fun <T> runTask(task: app.threading.WorkerRunner.Task<T>): T {
        if (thread != null && Thread.currentThread() === thread) {
            return task.execute()
        }
        val future = java.util.concurrent.FutureTask<T> { task.execute() }
        execute(future, "task")
        return future.get()
    }

    /** The runner that posts tasks to this worker. */
    fun getRunner(): Any = this

    /**
     * Calls the callback with the timer's id after delay ms, then every period ms while period is
     * positive, until it is cancelled. Returns the timer's id, never 0.
     */
    fun schedule(delay: Long, period: Long, callback: (Long) -> Unit, name: String): Long {
        prepare()
        val id = nextTimerId.getAndIncrement()
        val tick = object : Runnable {
            override fun run() {
                if (!timers.containsKey(id)) return
                if (period <= 0L) timers.remove(id)
                try {
                    callback(id)
                } catch (e: Throwable) {
                    Logging.getLogger().logError("(WORKER) Timer $name failed", e)
                }
                if (period > 0L && timers.containsKey(id)) handler!!.postDelayed(this, period)
            }
        }
        timers[id] = tick
        synchronized(lock) {
            if (!started) {
                queued.add(Runnable { handler!!.postDelayed(tick, delay) })
                return id
            }
        }
        handler!!.postDelayed(tick, delay)
        return id
    }

    /** Stops the timer; false when it had already fired or was cancelled. */
    fun cancel(timerId: Long): Boolean {
        val tick = timers.remove(timerId) ?: return false
        handler?.removeCallbacks(tick)
        return true
    }

    fun begin(name: String) {
        work[name] = SystemClock.elapsedRealtime()
    }

    fun end(name: String) {
        val began = work.remove(name) ?: return
        Logging.getLogger().info("(PERF) $name took ${SystemClock.elapsedRealtime() - began} ms")
    }

    companion object {
        private val instance = Worker()

        @JvmStatic
        fun get(): Worker = instance
    }
}
