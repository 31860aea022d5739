package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.os.PowerManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.dispatch2.ConfigStore
import app.ui.KeyValueStore
import app.ui.LogSink
import app.ui.SignInManager

/**
 * Starts the app after the device boots, when the user enabled autostart. A short-lived session
 * binds the app's service; once the service is there, BootServiceConnection signs in and the boot
 * session goes away. While the start is pending a wake lock (the boot notice) keeps the device
 * awake. On a device that boots to the lock screen the start waits for the first unlock, and the
 * receiver and worker may retry the start once the app has finished starting.
 */
class BootCompletedHelper(
    val context: Context,
    val logger: LogSink,
    val signInManager: SignInManager,
    val storage: KeyValueStore,
    val config: ConfigStore,
    val appInitDelayedAction: ActionScheduler
) {
    /** The user asked to start the app when the device boots. */
    val autostart: Boolean
        get() = config.readBoolean(KEY_AUTOSTART)

    /** The user asked to sign in as soon as the app starts. */
    val signInOnStart: Boolean
        get() = config.readBoolean(KEY_SIGN_IN_ON_START)

    /** The boot session, while it waits for the service. */
    var session: BootAutoLoginSession? = null

    /** The same session as seen by the recovery worker: null once it has finished. */
    val autoLoginJob: BootAutoLoginSession?
        get() = session

    /** The unlock receiver, registered while the device sits at the lock screen after boot. */
    var lockScreenHandler: BroadcastReceiver? = null

    /** The start came from the start intent with a push user. */
    var manualSignIn = false

    /** The start came from a home screen widget. */
    var appResumed = false

    /** Set while the boot wake lock is held. */
    var bootNoticeActive = false

    /** Retries log more of what they do. */
    var verboseLogging = false

    val powerManager = BootWakeLock(context)

    /** The device finished booting (or was unlocked the first time after a locked boot). */
    fun onBootStarted() {
        logger.info("(BOOT) Boot completed, autostart " + (if (autostart) "on" else "off"))
        if (!autostart) {
            return
        }
        if (!bootNoticeActive) {
            bootNoticeActive = true
            powerManager.acquire("boot completed")
        }
        startSession()
        scheduleRecovery()
    }

    /**
     * Enqueues the BootCompletedWorker that starts the app again if the boot start died with its
     * process: it runs once the boot start's wake lock has timed out, as attempt 1, with the time of
     * the boot.
     */
    private fun scheduleRecovery() {
        val request = OneTimeWorkRequest.Builder(BootCompletedWorker::class.java)
            .setInitialDelay(TIMEOUT_MS, java.util.concurrent.TimeUnit.MILLISECONDS)
            .setInputData(workDataOf("Attempt" to "1", "StartTime" to System.currentTimeMillis()))
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(RECOVERY_WORK, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Runs once the app has started, for a start intent or a recovery attempt: a boot session is
     * started unless one is already running.
     */
    fun handleBootAutoLogin() {
        if (verboseLogging) {
            logger.info("(BOOT) Handling boot auto login")
        }
        val current = session
        if (current != null && (current.isConnected() || current.isConnecting())) {
            return
        }
        startSession()
    }

    fun startSession() {
        val newSession = BootAutoLoginSession(context)
        session = newSession
        newSession.setListener(BootServiceConnection(this))
        if (!newSession.connect()) {
            logger.error("(BOOT) Failed to bind the service")
            session = null
            releaseBootNotice()
        }
    }

    /** Lets the device sleep again once the boot start is over, either way. */
    fun releaseBootNotice() {
        if (bootNoticeActive) {
            bootNoticeActive = false
            powerManager.release()
        }
    }

    /**
     * Partial wake lock for the boot start. It times out on its own, so a start that never ends
     * cannot keep the device awake.
     */
    class BootWakeLock(val context: Context) {
        private var lock: PowerManager.WakeLock? = null

        @Synchronized
        fun acquire(tag: String) {
            if (lock?.isHeld == true) {
                return
            }
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val newLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "seldezo:$tag")
            newLock.acquire(TIMEOUT_MS)
            lock = newLock
        }

        @Synchronized
        fun release() {
            val held = lock ?: return
            lock = null
            if (held.isHeld) {
                held.release()
            }
        }
    }

    companion object {
        const val KEY_AUTOSTART = "autostart"
        const val KEY_SIGN_IN_ON_START = "signInOnStart"
        const val TIMEOUT_MS = 60_000L
        const val RECOVERY_WORK = "BootCompletedWorker"
    }
}
