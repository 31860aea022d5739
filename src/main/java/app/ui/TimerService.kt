/*
 * Runs the app's timers, its cpu and wifi locks, and its background and UI posting. Each timer
 * goes into an id map and is then delivered by two paths: a coroutine on the scheduler's scope
 * after the interval, and, for every type but UI, an alarm broadcast that PowerManagerReceiver
 * passes back to onTimerFired. onTimerFired drops the later of the two deliveries, reschedules a
 * repeating timer, and starts a CountdownTask with the callback. The cpu lock is counted: logEvent
 * takes a hold, log gives one back, and work posted to the UI runner keeps a hold until it has
 * run. The locks only exist once stop() has created them; before that, the lock methods do
 * nothing.
 */
package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.app.AlarmManagerCompat
import app.clock.BackgroundTask
import app.clock.UiRunner
import app.core.CountdownTask
import app.core.NamedTask
import app.core3.LongBox
import app.scheduling.AlarmEntry
import app.scheduling.DebugLogger
import app.scheduling.HandlerDispatcher
import com.seldezo.ui.PowerManagerReceiver
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerService : app.ui.PowerManager, DebugLogger {
    private var cpuWakeLock: PowerManager.WakeLock? = null
    /**
     * Outstanding holds on cpuWakeLock, guarded by that lock's monitor. The lock is acquired when
     * this goes from 0 to 1 and released when it falls back to 0.
     */
    private var cpuLockCount = 0L
    private var wifiLock: WifiManager.WifiLock? = null
    /**
     * Last id handed out, advanced under the timers lock, so ids start at 1.
     */
    private var timerCounter = 0L
    private var batchedLogger: io.grpc.internal.LogBatch? = null
    /**
     * Live timers by id, guarded by the map's own monitor. A one-shot entry leaves on its first
     * delivery; a repeating one leaves only through hasPending or close.
     */
    private val timers = HashMap<Long, AlarmEntry>()
    /**
     * Per-name counts of alarm schedulings. They are only ever incremented, and they feed the
     * report built by reportError.
     */
    private val alarmTimerCounts = HashMap<String?, Int>()
    /**
     * Per-name count of every scheduleTimer call, since each call launches a coroutine.
     */
    private val handlerTimerCounts = HashMap<String?, Int>()
    private val counter = LongBox()
    /**
     * Its coroutine scope delays the in-process timer deliveries, and it also receives the delayed
     * log batches.
     */
    private val scheduler = HandlerDispatcher()
    /**
     * Set by setMuted. When false, logError gives back a cpu hold at once through log instead of
     * batching.
     */
    private var batchLogging = true
    /**
     * Per-name counts read by getStatusText under this map's lock.
     */
    private val countsByName = HashMap<String, LongBox>()

    init {
        // Alarm broadcasts for timers are delivered back to this service
        PowerManagerReceiver.timerCallback = { intent, timerId -> onTimerFired(intent, timerId) }
    }

    /**
     * A repeating chronometer timer. Returns its id, or 0 for an interval that is not positive.
     */
    override fun schedule(interval: Long, callback: PlaybackBridge.Callback?, tag: String?): Long {
        return scheduleRepeat(interval, callback, tag, Dispatcher.CHRONOMETER)
    }

    /**
     * A one-shot chronometer timer, with the same return values as schedule.
     */
    override fun scheduleOnce(interval: Long, callback: PlaybackBridge.Callback?, tag: String?): Long {
        return scheduleWithOptions(interval, callback, tag, Dispatcher.CHRONOMETER)
    }

    /**
     * Takes one hold on the reference-counted wifi lock. A failure is logged, not thrown.
     */
    override fun resume() {
        wifiLock?.let {
            try {
                it.acquire()
            } catch (ex: Throwable) {
                AppServices.logger.error("(POWER) Failed to acquire wifi lock")
            }
        }
    }

    /**
     * Polls every 50 ms until every cpu hold is given back, and returns true at once when no cpu
     * lock exists. Example: a timeout of 120 checks at 0, 50 and 100 ms, then returns false after
     * the sleep that brings the wait to 150.
     */
    override fun isScheduled(timeout: Long): Boolean {
        cpuWakeLock?.let {
            var timeWaited = 0L
            while (true) {
                synchronized(it) {
                    if (cpuLockCount == 0L) {
                        return true
                    }
                }
                BackgroundTask.sleepQuietly(50)
                timeWaited += 50L
                if (timeWaited > timeout) {
                    return false
                }
            }
        }
        return true
    }

    override fun setActive(active: Boolean) {
    }

    /**
     * Creates the cpu and wifi locks that every lock method here depends on, but acquires neither.
     * The cpu lock is not reference counted because cpuLockCount does that counting, while the
     * wifi lock is, so each resume needs a matching pause.
     */
    override fun stop() {
        val context = AppServices.appContext!!
        val powerManager = context.getSystemService("power") as PowerManager?
        if (powerManager != null) {
            val cpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.packageName + ":cpu")
            cpuLock?.setReferenceCounted(false)
            cpuWakeLock = cpuLock
        }
        val wifiManager = context.getSystemService("wifi") as WifiManager?
        if (wifiManager != null) {
            // A failure creating the wifi lock leaves it null, and resume and pause then do
            // nothing.
            val wifiLock = try {
                wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, context.packageName + ":wifi")
            } catch (ex: Throwable) {
                null
            }
            wifiLock?.setReferenceCounted(true)
            this.wifiLock = wifiLock
        }
    }

    override fun setMuted(value: Boolean) {
        batchLogging = value
    }

    override fun postDelayed(callback: Runnable, delay: Long) {
        logEvent("run on ui thread")
        val dispatcher = AppServices.uiRunnerProvider.get()
        // The cpu lock taken above is released once the task has run
        dispatcher.postDelayed({
            callback.run()
            log("run on ui thread")
        }, delay)
    }

    /**
     * Registers the timer under the timers lock and schedules it after leaving that lock. Going
     * past 25 live timers is reported once per process through the companion flag; reportError
     * takes the timers lock again, which a reentrant monitor allows.
     */
    fun createTimer(repeat: Boolean, type: Dispatcher?, interval: Long, callback: PlaybackBridge.Callback?, tag: String?): AlarmEntry {
        val timer: AlarmEntry
        synchronized(this.timers) {
            val id = this.timerCounter + 1L
            this.timerCounter = id
            timer = AlarmEntry(callback, tag, repeat, type, interval, id)
            this.timers[id] = timer

            if (this.timers.size > 25) {
                if (!timerLimitReported) {
                    timerLimitReported = true
                    this.reportError(RuntimeException("Timer limit exceeded"))
                }
            }
        }

        scheduleTimer(timer)
        return timer
    }

    /**
     * An interval of zero or less schedules nothing and returns 0, a value no timer id takes
     * because ids start at 1.
     */
    override fun scheduleWithOptions(interval: Long, callback: PlaybackBridge.Callback?, tag: String?, type: Dispatcher?): Long {
        if (interval <= 0L) {
            return 0L
        }
        val result = this.createTimer(false, type, interval, callback, tag)
        return result.id
    }

    /**
     * Same as scheduleWithOptions, except the timer repeats until it is cancelled.
     */
    override fun scheduleRepeat(interval: Long, callback: PlaybackBridge.Callback?, tag: String?, type: Dispatcher?): Long {
        if (interval <= 0L) {
            return 0L
        }
        val result = this.createTimer(true, type, interval, callback, tag)
        return result.id
    }

    /**
     * Snapshots and empties the map under the lock, then cancels outside it. A delivery that
     * arrives meanwhile finds no entry in onTimerFired and returns.
     */
    override fun close() {
        var timers = emptyArray<Map.Entry<Long, AlarmEntry>>()
        synchronized(this.timers) {
            timers = this.timers.entries.toTypedArray()
            this.timers.clear()
        }

        var count = timers.size
        if (count > 0) {
            AppServices.logger.info("(POWER) Stopping all timers ($count)")
            val entries = timers
            var index = 0

            while(index < entries.size) {
                val timer = entries[index]
                index++
                val entry = timer.value
                cancelTimer(entry)
            }
        }
    }

    /**
     * Gives back one hold on the wifi lock. A failure is logged, not thrown.
     */
    override fun pause() {
        wifiLock?.let {
            try {
                it.release()
            } catch (ex: Throwable) {
                AppServices.logger.error("(POWER) Failed to release wifi lock")
            }
        }
    }

    /**
     * Takes one cpu hold. Example: two overlapping posts move the count from 0 to 1, acquiring the
     * lock, then from 1 to 2 with no call. Their releases in log go from 2 to 1, then from 1 to 0,
     * which releases the lock.
     */
    override fun logEvent(name: String?) {
        cpuWakeLock?.let { lock ->
            try {
                synchronized(lock) {
                    if (this.cpuLockCount == 0L) {
                        lock.acquire()
                    }
                    ++this.cpuLockCount
                }
            } catch (ex: Throwable) {
                AppServices.logger.logError("(POWER) Failed to acquire cpu lock", ex)
            }
        }
    }

    fun scheduleTimer(timer: AlarmEntry) {
        val data = Uri.parse("id://" + timer.id)
        val intent = Intent("TIMER", data)
        intent.setClass(AppServices.appContext!!, PowerManagerReceiver::class.java)
        // A repeating timer's intent carries the tick it was scheduled for, and onTimerFired
        // compares that tick with scheduledTime.
        if (timer.repeating) {
            intent.putExtra("counter", timer.scheduledTime)
        }

        val tag = timer.tag
        // Counts are kept under "unnamed" when io.valnetra.d_2.p(tag) is true, and under the tag
        // itself otherwise.
        var timerName = if (io.valnetra.d_2.p(tag)) "unnamed" else timer.tag
        synchronized(this.handlerTimerCounts) {
            var count = this.handlerTimerCounts.get(timerName)
            if (count == null) {
                count = 0
            }

            this.handlerTimerCounts.put(timerName, count + 1)
        }

        // In-process delivery; onTimerFired ignores a second delivery of the same tick
        timer.action = this.scheduler.scope.launch {
            delay(timer.intervalMillis)
            onTimerFired(intent, timer.id)
        }
        // UI timers rely on the coroutine alone. Every other type also gets an alarm broadcast
        // that is allowed while the device is idle.
        if (timer.type != Dispatcher.UI) {
            val pendingIntent: PendingIntent
            try {
                pendingIntent = PendingIntent.getBroadcast(AppServices.appContext!!, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                timer.pendingIntent = pendingIntent
            } catch (ex: Throwable) {
                AppServices.logger.logError("(POWER) Failed to get a pending intent for a timer ${timer.tag}", ex)
                // Without a pending intent, only the coroutine delivers this timer.
                return
            }

            try {
                val alarmManager = AppServices.appContext!!.getSystemService("alarm") as AlarmManager
                // The count is taken before the alarm call, so it includes attempts that then
                // fail.
                synchronized(this.alarmTimerCounts) {
                    var count = this.alarmTimerCounts.get(timerName)
                    if (count == null) {
                        count = 0
                    }

                    this.alarmTimerCounts.put(timerName, count + 1)
                }

                // Only chronometer timers ask for exact alarms, and on API 31 and later only when
                // the app may schedule them. Every other case gets an inexact alarm.
                if (timer.type == Dispatcher.CHRONOMETER && (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms())) {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, 2, SystemClock.elapsedRealtime() + timer.intervalMillis, pendingIntent)
                    return
                }

                AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, 2, SystemClock.elapsedRealtime() + timer.intervalMillis, pendingIntent)
            } catch (ex: SecurityException) {
                AppServices.logger.logError("(TIMER) Unable to start timer ${timer.tag}", ex)
                AppServices.getDiagnostics().logError(ex)
                return
            } catch (ex: NullPointerException) {
                AppServices.logger.logError("(TIMER) Unable to start timer ${timer.tag}", ex)
                AppServices.getDiagnostics().logError(ex)
                return
            } catch (ex: Throwable) {
                reportError(ex)
            }
        }
    }

    /**
     * Sets an alarm that broadcasts [intent] after [interval] ms, on the same clock and with the same
     * idle allowance as the timers' own alarms.
     */
    fun schedule(intent: Intent, interval: Long) {
        try {
            val context = AppServices.appContext!!
            // Without FLAG_UPDATE_CURRENT, an intent that matches an existing pending intent
            // reuses it with its old extras.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService("alarm") as AlarmManager
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, 2, SystemClock.elapsedRealtime() + interval, pendingIntent)
        } catch (ex: Throwable) {
            reportError(ex)
        }
    }

    /**
     * Builds one message from the live timer tags, joined by ", ", and the alarm and handler
     * counts, written as tag x count per line, e.g. "(TIMER) Timer error. Active timers (a,
     * b).\nAll alarm-based timers (ax3\nbx1)...". Each map is locked separately, so the three
     * parts are not one atomic snapshot, and a null tag shows as "null".
     */
    fun reportError(e: Throwable) {
        val message = StringBuilder("(TIMER) Timer error. Active timers (")
        val timerEntries = StringBuilder()
        synchronized(this.timers) {
            val iterator = this.timers.values.iterator()

            while(iterator.hasNext()) {
                val value = iterator.next()
                if (timerEntries.length > 0) {
                    timerEntries.append(", ")
                }

                timerEntries.append(value.tag)
            }
        }

        message.append(timerEntries.toString()).append(").\nAll alarm-based timers (")
        val alarmEntries = StringBuilder()
        synchronized(this.alarmTimerCounts) {
            val iterator = this.alarmTimerCounts.entries.iterator()
            while(iterator.hasNext()) {
                val value = iterator.next()
                if (alarmEntries.length > 0) {
                    alarmEntries.append("\n")
                }

                alarmEntries.append(value.key)
                alarmEntries.append("x")
                alarmEntries.append(value.value)
            }
        }

        message.append(alarmEntries.toString()).append(").\nAll handler-based timers (")
        val handlerEntries = StringBuilder()
        synchronized(this.handlerTimerCounts) {
            val iterator = this.handlerTimerCounts.entries.iterator()
            while(iterator.hasNext()) {
                val value = iterator.next()
                if (handlerEntries.length > 0) {
                    handlerEntries.append("\n")
                }

                handlerEntries.append(value.key)
                handlerEntries.append("x")
                handlerEntries.append(value.value)
            }
        }

        message.append(handlerEntries.toString())
        AppServices.logger.logError(message.toString(), e)
        AppServices.getDiagnostics().logError(e)
    }

    /**
     * Current cpu hold count, read under the lock's monitor, or -1 when stop() has not created the
     * lock.
     */
    override fun getPosition(): Long {
        cpuWakeLock?.let {
            synchronized(it) {
                return this.cpuLockCount
            }
        }
        return -1L
    }

    override fun postToUi(runnable: Runnable) {
        logEvent("run on ui thread")
        val dispatcher = AppServices.uiRunnerProvider.get()
        // The cpu lock taken above is released once the task has run
        dispatcher.post {
            runnable.run()
            log("run on ui thread")
        }
    }

    /**
     * Cancels a timer by id and returns whether it was live. The entry leaves the map first, so
     * any later delivery for this id returns early in onTimerFired.
     */
    override fun hasPending(timerId: Long): Boolean {
        val timer = synchronized(this.timers) {
            this.timers.remove(timerId)
        } ?: return false
        timer.scheduledTime = 0L
        timer.callback = null
        cancelTimer(timer)
        return true
    }

    /**
     * Gives back one cpu hold and releases the lock when the count reaches 0. A release failure is
     * logged every time but sent to diagnostics only once per process.
     */
    override fun log(name: String?) {
        cpuWakeLock?.let { lock ->
            try {
                synchronized(lock) {
                    this.cpuLockCount = this.cpuLockCount - 1L
                    if (this.cpuLockCount == 0L) {
                        lock.release()
                    }
                }
            } catch (ex: Throwable) {
                AppServices.logger.logError("(POWER) Failed to release cpu lock", ex)
                if (!timerErrorReported) {
                    timerErrorReported = true
                    AppServices.getDiagnostics().logError(ex)
                }
            }
        }
    }

    /**
     * Ignored until a cpu lock exists. While the current batch's flushed flag is unset, messages join
     * it, with null stored as ""; otherwise a new batch is scheduled 1000 ms out.
     */
    override fun logError(message: String?) {
        if (this.cpuWakeLock != null) {
            if (this.batchLogging) {
                val pending = batchedLogger
                if (pending != null) {
                    // The flushed check and the add happen under the batch's message lock.
                    synchronized(pending.messages) {
                        if (!pending.flushed) {
                            pending.messages.add(message ?: "")
                            return
                        }
                    }
                }

                // The new batch becomes the one that later messages join until it is flushed.
                val batch = io.grpc.internal.LogBatch(message, this)
                this.scheduler.postDelayed(batch, 1000)
                this.batchedLogger = batch
            } else {
                this.log(message)
            }
        }
    }

    /**
     * Starts a NamedTask that shares the counter read by getRunningTaskCount.
     */
    override fun postNamed(runnable: Runnable, name: String?) {
        NamedTask(name ?: "", this.counter, runnable).start()
    }

    /**
     * Joins entries with "; " and prefixes a count only when it is not 1, in the map's iteration
     * order. Example: sync=3 and poll=1 give "3 x sync; poll".
     */
    override fun getStatusText(): String {
        val sb = StringBuilder()
        synchronized(this.countsByName) {
            val iterator = this.countsByName.entries.iterator()

            while(iterator.hasNext()) {
                val value = iterator.next()
                if (sb.length > 0) {
                    sb.append("; ")
                }

                val count = value.value.value
                if (count != 1L) {
                    sb.append(count).append(" x ")
                }

                sb.append(value.key)
            }
        }

        return sb.toString()
    }

    /**
     * Reads the LongBox shared with every NamedTask and CountdownTask started here, under its
     * monitor.
     */
    override fun getRunningTaskCount(): Long {
        synchronized(this.counter) {
            return this.counter.value
        }
    }

    override fun refresh() {
    }

    /**
     * The same HandlerDispatcher that delays the timer coroutines and the log batches.
     */
    override fun getDispatcher(): UiRunner {
        return this.scheduler
    }

    /** The background runner, on which the session's callers post their work. */
    override fun session(): UiRunner = this.scheduler

    /** Turns batching of the wake lock releases on, as setMuted(true) does. */
    override fun mute() = setMuted(true)

    /** The time base of the timers: elapsed realtime, which the alarms are set against. */
    override fun getTimestamp(): Long = SystemClock.elapsedRealtime()

    /**
     * Gives back one cpu hold. The name is not used.
     */
    override fun releaseWakeLock(name: String?) = log(name)

    companion object {
        @JvmField
        @Volatile
        var timerErrorReported = false

        // Set the first time more than 25 timers are live, so that the limit is reported only once
        // per process.
        @JvmField
        var timerLimitReported = false

        // Cancels both delivery paths a timer may have, its alarm and its coroutine Job. A timer
        // with neither is only logged.
        @JvmStatic
        fun cancelTimer(alarmEntry: AlarmEntry) {
            val pendingIntent = alarmEntry.pendingIntent
            val action = alarmEntry.action
            val tag = alarmEntry.tag
            if (pendingIntent == null && action == null) {
                AppServices.logger.error("(TIMER) Timer has no means of cancellation: $tag")
            } else {
                if (pendingIntent != null) {
                    try {
                        val alarmManager = AppServices.appContext!!.getSystemService("alarm") as AlarmManager
                        alarmManager.cancel(pendingIntent as PendingIntent)
                    } catch (ex: Throwable) {
                        AppServices.logger.logError("(TIMER) Failed to cancel timer: $tag", ex)
                        AppServices.getDiagnostics().logError(ex)
                    }
                }

                if (action != null) {
                    (action as Job).cancel(null)
                }
            }
        }
    }

    /**
     * Reached from both the coroutine and the alarm broadcast. A one-shot timer leaves the map on
     * its first delivery, so the second delivery returns at the lookup. A repeating timer fires
     * only when the intent's counter equals scheduledTime. Example: scheduled at 0, the first
     * delivery matches and moves scheduledTime to 1, the copy that carries 0 is then dropped, and
     * the reschedule sends counter 1.
     */
    fun onTimerFired(intent: Intent, timerId: Long) {
        val timer = synchronized(this.timers) {
            val timer = this.timers.get(timerId) ?: return
            if (!timer.repeating) {
                this.timers.remove(timerId)
            } else {
                val counter = intent.getLongExtra("counter", 0L)
                if (timer.scheduledTime != counter) {
                    return
                }

                timer.scheduledTime = timer.scheduledTime + 1L
            }

            timer
        }

        // The next tick is scheduled before the callback task starts, so the interval runs from
        // this delivery and not from the end of the callback.
        if (timer.repeating) {
            this.scheduleTimer(timer)
        }

        // The callback is handed to a CountdownTask that shares the running-task counter.
        CountdownTask(timer.tag ?: "", this.counter, timerId, timer.callback).start()
    }
}
