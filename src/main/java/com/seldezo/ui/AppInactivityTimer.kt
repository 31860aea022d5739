/*
 * Finishes the app after a configured stretch of inactivity. onHide stamps the time and schedules
 * a one-shot timer. onShow works out what is left from that stamp and finishes the app at once if
 * nothing is left. setAllowed suspends the timeout while nested disables are open, and a timeout
 * of 0 cancels any pending timer.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import app.clock.TimeSource
import app.core.TaskRunnable
import app.dispatch2.ConfigStore
import app.ui.AppController
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.SignInManager

class AppInactivityTimer(
    val logger: LogSink,
    private val config: ConfigStore,
    private val time: TimeSource,
    private val account: AccountSupplier,
    private val powerManager: PlaybackBridge,
    val uiManager: AppController,
    private val signInManager: SignInManager
) : EmergencyListener, PlaybackBridge.Callback, state.ExitHandler {

    /**
     * Id of the scheduled timer; 0 means none is pending.
     */
    var pendingTimerId = 0L
    private var lastActivityTime = 0L
    private var scheduledDelay = 0L
    /**
     * Count of open setAllowed(false) calls; the timeout applies only at 0.
     */
    private var suspendCount = 0

    override fun onShow() {
        val value = getTimeoutMillis()
        if (value <= 0) {
            cancelTimer()
            return
        }
        // A pending timer whose timeout has not changed is left running.
        if (pendingTimerId == 0L || value != scheduledDelay) {
            logger.info("(APP) (INACTIVE) Auto hide timer is set to $value ms")
            cancelTimer()
            // Example: with a timeout of 30000 ms, hidden at t=1000, then shown with a new 60000
            // ms value at t=11000, this gives 1000+60000-11000 = 50000 ms left.
            val remaining = lastActivityTime + value - time.currentTimeMillis()
            if (remaining > 0) {
                scheduledDelay = value
                pendingTimerId = powerManager.scheduleOnce(remaining, this, "inactivity timer")
                return
            }
            logger.info("(APP) (INACTIVE) Auto hide app")
            uiManager.finishApp()
        }
    }

    override fun onHide() {
        cancelTimer()
        val value = getTimeoutMillis()
        if (value > 0) {
            lastActivityTime = time.currentTimeMillis()
            scheduledDelay = value
            pendingTimerId = powerManager.scheduleOnce(value, this, "inactivity timer")
        }
    }

    /**
     * The first disable and the last re-enable both reset the activity stamp, so re-enabling
     * restarts a full timeout through onShow. Extra true calls at a count of 0 are ignored.
     */
    override fun setAllowed(allowed: Boolean) {
        if (allowed) {
            if (suspendCount > 0) {
                suspendCount--
                if (suspendCount == 0) {
                    lastActivityTime = time.currentTimeMillis()
                    logger.info("(APP) (INACTIVE) Auto hide enabled")
                    onShow()
                }
            }
        } else {
            suspendCount++
            if (suspendCount == 1) {
                lastActivityTime = time.currentTimeMillis()
                logger.info("(APP) (INACTIVE) Auto hide disabled")
                onShow()
            }
        }
    }

    fun getTimeoutMillis(): Long {
        if (suspendCount != 0) {
            return 0L
        }
        val user = account.invoke()
        if (user == null || !user.isSignedIn || !signInManager.hasAccounts()) {
            return 0L
        }
        // The setting is in seconds, so 30 becomes 30000 ms. Any Number type is accepted.
        return (config.inactivityTimeoutSetting().value as Number).toLong() * 1000L
    }

    /**
     * Timer firings are handed to the UI thread, wrapped together with this object.
     */
    override fun onTick(tick: Long) {
        val t = TaskRunnable(tick, this, 6)
        powerManager.postToUi(t)
    }

    fun cancelTimer() {
        // The id is reset to 0, so the next onShow treats no timer as pending.
        val id = pendingTimerId
        if (id != 0L) {
            powerManager.hasPending(id)
            pendingTimerId = 0L
        }
    }

    /** The service ends: the pending inactivity timer is cancelled with it. */
    override fun onExit() = cancelTimer()
}
