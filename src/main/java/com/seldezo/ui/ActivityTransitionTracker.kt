/*
 * Tracks activity transitions through one shared instance. onStart arms a one-shot 2000 ms timer
 * through AppServices.powerManager and keeps its id in timerLock. onResume clears the active flag,
 * tells each listener onHelperHidden, and resets the stored timer id to 0 so a later onStart can
 * arm a new timer. The listener list is unsynchronized; only the timer id is guarded by timerLock.
 */
package com.seldezo.ui

import app.core3.LongBox
import app.ui.AppServices

class ActivityTransitionTracker : EventSource{
    val listeners=ArrayList<EventSink>()
    var active: Boolean = false
    /**
     * Set by onPause and consumed by the next onStart, so exactly one start after a pause skips
     * arming the timer.
     */
    var suppressTimer: Boolean = false
    val timerLock = LongBox()

    override fun onStart() {
        if (suppressTimer) {
            suppressTimer = false
            return
        }
        synchronized(timerLock) {
            // A value of 0 or below means no timer is pending; a positive id blocks a second
            // schedule until onResume resets it.
            if (timerLock.value <= 0L) {
                timerLock.value = AppServices.powerManager.scheduleOnce(
                    2000L,
                    MarkerClickListener(this, 3),
                    "activity transition timer"
                )
                return
            }
        }
    }

    override fun removeListener(listener: EventSink) {
        listeners.remove(listener)
    }

    override fun onPause() {
        suppressTimer = true
    }

    override fun onResume() {
        if (active) {
            active = false
            for (listener in listeners) {
                listener.onHelperHidden(this)
            }
        }
        synchronized(timerLock) {
            if (timerLock.value != 0L) {
                AppServices.powerManager.hasPending(timerLock.value)
                timerLock.value = 0L
            }
        }
    }

    override fun isActive() = active

    /** Active: the app has been in the background past the transition timer, so counts as closed. */
    val closed: Boolean get() = active

    override fun addListener(listener: EventSink) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    companion object {
        @JvmField
        val instance: ActivityTransitionTracker = ActivityTransitionTracker()

        @JvmStatic
        fun get(): ActivityTransitionTracker = instance
    }
}
