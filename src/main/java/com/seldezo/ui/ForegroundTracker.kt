package com.seldezo.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

/**
 * Counts the app's started activities to tell whether it is in the foreground. An activity start
 * that the app asked for (onStartActivity) keeps it counted as in the foreground for a short
 * while, so switching between two activities is not taken for a trip to the background.
 */
class ForegroundTracker private constructor() : Application.ActivityLifecycleCallbacks, ForegroundState {

    private var registered: Application? = null
    private var startedCount = 0
    private var startRequestedAt = 0L

    @Synchronized
    fun register(app: Application) {
        if (registered === app) {
            return
        }
        registered?.unregisterActivityLifecycleCallbacks(this)
        registered = app
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Called right after the app started an activity.
     */
    @Synchronized
    fun onStartActivity() {
        startRequestedAt = SystemClock.elapsedRealtime()
    }

    @get:Synchronized
    override val inBackground: Boolean
        get() = startedCount <= 0 &&
            (startRequestedAt == 0L || SystemClock.elapsedRealtime() - startRequestedAt > START_GRACE_MS)

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        startedCount++
        startRequestedAt = 0L
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val START_GRACE_MS = 2000L
        private val instance = ForegroundTracker()

        @JvmStatic
        fun get(): ForegroundTracker = instance
    }
}
