/*
 * Schedules a power-manager timer for the next moment the age of a contact's last-seen time
 * crosses a threshold, and on that tick posts the listener to the UI runner. update, stop and
 * onTick hold lock; scheduleUpdate and cancelUpdate take no lock themselves and are called here
 * from inside those blocks. A scheduledId of -1 means no timer id is held, and a scheduledTime of
 * 0 means nothing is scheduled.
 */
package com.seldezo.ui

import android.os.SystemClock
import app.clock.Clock
import app.contacts.ContactSummary
import app.ui.AppServices
import app.ui.PowerManager
import com.seldezo.client.recents.RecentImageUtils
import java.lang.ref.WeakReference

internal class RecentsTimer : PowerManager.Callback {

    val lock = Any()
    var scheduledTime = 0L
    var nextTime = 0L
    var scheduledId = -1L
    var listener: WeakReference<RecentsTimerListener>? = null
    @JvmField var contact: ContactSummary? = null

    fun update(contact: ContactSummary?) {
        synchronized(lock) {
            this.contact = contact
            if (contact != null) {
                scheduleUpdate()
            } else {
                cancelUpdate()
            }
        }
    }

    fun scheduleUpdate() {
        val contactToUse = this.contact
        val tick = if (contactToUse == null) {
            0L
        } else {
            // The target is an elapsed-realtime instant: at 10,200 ms realtime with 3,000 ms to
            // the threshold, 13,200 rounds up to 14,000.
            val timeUntilNextThreshold = RecentImageUtils.millisUntilNextThreshold(Clock.now() - contactToUse.getLastSeen())
            // Round up to the next whole second
            (SystemClock.elapsedRealtime() + timeUntilNextThreshold + 999L) / 1000L * 1000L
        }
        // tick is 0 only when there is no contact, so any timer is dropped.
        if (tick == 0L) {
            return cancelUpdate()
        }
        // If the same target is already scheduled, nothing is reposted.
        if (scheduledTime != tick && nextTime != tick) {
            if (scheduledId != -1L) {
                cancelUpdate()
            }
            // When a start is pending with a time but no id yet, only the target time changes and
            // no second start is posted.
            val isFirstSchedule = scheduledTime == 0L
            scheduledTime = tick
            if (isFirstSchedule) {
                AppServices.powerManager.postNamed(IndexedRunnable(this, 22), "start recents timer")
            }
        }
    }

    fun stop() {
        synchronized(lock) {
            contact = null
            listener = null
            cancelUpdate()
        }
    }

    /**
     * Copies the id before resetting it, so the posted cancel targets the old timer even after the
     * fields are cleared.
     */
    fun cancelUpdate() {
        val id = scheduledId
        scheduledId = -1L
        if (id != -1L) {
            AppServices.powerManager.postNamed({ AppServices.powerManager.cancel(id) }, "stop recents timer")
        }
        scheduledTime = 0L
        nextTime = 0L
    }

    /**
     * A tick is accepted when it matches the current id or when no id is held. The state is then
     * reset so the next update schedules from scratch. The listener is read under the lock but
     * posted after the lock is released, and nothing is posted when the contact is null or the
     * listener has been collected.
     */
    override fun onTick(id: Long) {
        synchronized(lock) {
            // Ignore ticks of timers that are no longer the current one
            if (this.scheduledId != id && this.scheduledId != -1L) {
                return
            }
            this.scheduledId = -1L
            this.scheduledTime = 0L
            this.nextTime = 0L
            if (this.contact == null) {
                return
            }
            this.listener?.get()
        }?.let { AppServices.uiRunnerProvider.get().post(IndexedRunnable(it, 21)) }
    }

}
