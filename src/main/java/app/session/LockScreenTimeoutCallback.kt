/*
 * Runs on each scheduler tick to decide whether an idle background session should go to sleep. A
 * tick acts only if its timestamp still equals the session's last activity time, so any later
 * activity makes older ticks return early. The shared LongBox remembers the
 * reselect-default-contact value seen last, and the shared Counter counts matching ticks. A
 * changed value or session id stores the new value and zeroes the count, and reaching lockCounter
 * runs the sleep path.
 */
package app.session

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import app.ui.AppServices
import app.core.Scheduler
import app.core3.Counter
import app.core3.LongBox

class LockScreenTimeoutCallback : Scheduler.Callback {
    val session: SessionClient
    val lock: LongBox
    val username: String?
    val timeoutCounter: Counter
    val lockCounter: Int

    constructor(session: SessionClient, lock: LongBox, username: String?, timeoutCounter: Counter, lockCounter: Int) {
        this.session = session
        this.lock = lock
        this.username = username
        this.timeoutCounter = timeoutCounter
        this.lockCounter = lockCounter
    }

    override fun onTick(timestamp: Long) {
        val lastActivity = session.lastActivityTime
        synchronized(lastActivity) {
            // The field is re-read inside the lock taken on the object read just before, and a
            // mismatch means this tick is stale.
            if (session.lastActivityTime.value != timestamp) return
        }

        if (session.isAppInForeground()) {
            session.resetTimer()
        } else {
            val resetCount: Long
            synchronized(lock) {
                resetCount = lock.value
            }

            if (resetCount == session.settings.getReselectDefaultContact().value.toLong() && session.sessionId() == username) {
                val count = synchronized(timeoutCounter) {
                    ++timeoutCounter.count
                }
                // Exact equality makes the sleep path fire once per run of the count, and later
                // ticks only keep incrementing. For example, with lockCounter 3, ticks 1 and 2
                // only count and tick 3 acts.
                if (count == lockCounter) {
                    val keyguard = AppServices.appContext
                        ?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                    // A missing KeyguardManager counts as locked and a missing PowerManager as not
                    // interactive. A locked but interactive screen zeroes the count and skips
                    // sleeping.
                    if (keyguard?.isDeviceLocked ?: true) {
                        val powerManager = AppServices.appContext
                            ?.getSystemService(Context.POWER_SERVICE) as? PowerManager
                        if (powerManager?.isInteractive ?: false) {
                            session.logger.info("(DEFAULT) User is interacting with the lock screen, resetting the default contact timer")
                            synchronized(timeoutCounter) {
                                timeoutCounter.count = 0
                            }
                            return
                        }
                    }

                    session.resetTimer()
                    session.updateSleepState(true)
                }
            } else {
                synchronized(lock) {
                    lock.value = session.settings.getReselectDefaultContact().value.toLong()
                }
                synchronized(timeoutCounter) {
                    timeoutCounter.count = 0
                }
            }
        }
    }
}
