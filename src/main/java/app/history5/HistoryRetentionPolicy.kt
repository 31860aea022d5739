/*
 * Enforces a configured maximum message age on a message store and a fallback history store,
 * posting the deletion work through the playback bridge instead of deleting inline. deleteMessages
 * picks one of four paths: clear everything, stop enforcement, start the timer, or trim by a
 * cutoff. scheduleEnforcement and cancelEnforcement manage the one timer handle under the object's
 * lock. A debug flag makes each configured hour count as a second and shortens the timer, and a
 * RetentionPolicyObserver calls deleteMessages again whenever the configured age changes.
 */
package app.history5

import app.clock.Clock
import app.dispatch2.ConfigEntry
import app.flags.ObservableValueImpl
import app.flags.ObserverHost
import app.flags.SourceType
import app.history.HistoryStore
import app.history3.MessageStore
import historycleanup.OwnerFieldSupplier
import app.session.ContactTask
import app.tasks.TaskCallback
import app.ui.PlaybackBridge
import java.util.concurrent.TimeUnit

class HistoryRetentionPolicy(
    private val powerManager: PlaybackBridge,
    val maxAgeHours: ConfigEntry<*>,
    private val storeProvider: OwnerFieldSupplier,
    private val fallbackStoreProvider: OwnerFieldSupplier,
    observerHost: ObserverHost?
) : RetentionPolicy2 {

    private val millisPerHour: Long = 3_600_000L

    private var scheduledEnforcement: Long? = null

    private val maxAgeObserver = RetentionPolicyObserver(this)

    val accelerateFlag = ObservableValueImpl(
        "history_treat_seconds_as_hours",
        "Accelerate History Cleanup",
        true,
        SourceType.DEBUG,
        { false }
    )

    override fun isEnabled(): Boolean = maxAgeHours.isDefault()

    /**
     * maxAgeObserver is initialised by the property above this block, so the registered observer
     * is never null; it reads maxAgeHours when it is constructed.
     */
    init {
        maxAgeHours.addObserver(maxAgeObserver)
        // Each debug observer lists the accelerate flag.
        observerHost?.forEachObserver { it.addValue(accelerateFlag) }
    }

    /**
     * A null hours means the configured age. An age of 0 clears every message, -1 and -2 stop
     * enforcement, and any other age trims messages older than now minus that age. Returns true
     * only when deletion work was posted. onDone runs only on the trim path, either through the
     * posted task or directly when nothing is old enough.
     */
    override fun deleteMessages(hours: Int?, force: Boolean, onDone: Runnable?): Boolean {
        val store = storeProvider.invoke() as MessageStore?
        val fallbackStore = fallbackStoreProvider.invoke() as HistoryStore?

        if (hours == null && (maxAgeHours.value as Number).toInt() == 0) {
            cancelEnforcement()
            if (store != null && store.countMessages() > 0) {
                powerManager.postNamed(
                    HistoryDeleteTask(store, onDone, 0),
                    "delete all history messages"
                )
                return true
            }
            return false
        }

        val effectiveHours = hours ?: (maxAgeHours.value as Number).toInt()

        if (effectiveHours == -2 || effectiveHours == -1) {
            cancelEnforcement()
            return false
        }

        // The first forced call only starts the timer. scheduleEnforcement then calls back here
        // with force false, so this branch cannot lead to scheduling a second time.
        if (scheduledEnforcement == null && force) {
            scheduleEnforcement()
            return false
        }

        // Example: an age of 24 gives a cutoff 86,400,000 ms before now, or 24,000 ms before now
        // when the accelerate flag is set.
        val cutoff = Clock.now() - TimeUnit.MILLISECONDS.convert(
            effectiveHours.toLong(),
            if (accelerateFlag.get() as Boolean) TimeUnit.SECONDS else TimeUnit.HOURS
        )

        val hasOldMessages = (store != null && store.hasMessagesOlderThan(cutoff)) ||
                (fallbackStore != null && fallbackStore.hasOlderThan(cutoff))

        return if (hasOldMessages) {
            powerManager.postNamed(
                ContactTask(fallbackStore, cutoff, store, onDone, this),
                "delete old history messages"
            )
            true
        } else {
            onDone?.run()
            false
        }
    }

    /** Whether a retention of hours would delete any message. */
    fun wouldTrim(hours: Int): Boolean = isOlderThan(hours)

    override fun isOlderThan(hours: Int): Boolean {
        val cutoff = Clock.now() - TimeUnit.MILLISECONDS.convert(
            hours.toLong(),
            if (accelerateFlag.get() as Boolean) TimeUnit.SECONDS else TimeUnit.HOURS
        )
        val store = storeProvider.invoke() as MessageStore?
        return store != null && store.hasMessagesOlderThan(cutoff)
    }

    fun scheduleEnforcement() {
        synchronized(this) {
            // The delay is 3,600,000 ms, or 30,000 ms (one hundred-twentieth of that) when
            // accelerated.
            val delay = if (accelerateFlag.get() as Boolean) millisPerHour / 120 else millisPerHour
            val previous = scheduledEnforcement
            if (previous != null) {
                powerManager.hasPending(previous)
            }
            scheduledEnforcement = powerManager.schedule(
                delay,
                TaskCallback(this, 16),
                "Enforce history retention"
            )
        }
        // Runs a first, unforced check right away, outside the lock.
        deleteMessages(null, false, null)
    }

    fun cancelEnforcement() {
        synchronized(this) {
            val previous = scheduledEnforcement
            if (previous != null) {
                powerManager.hasPending(previous)
            }
            scheduledEnforcement = null
        }
    }
}
