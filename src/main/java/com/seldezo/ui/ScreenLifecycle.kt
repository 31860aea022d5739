/*
 * Lifecycle contract for a screen that is also a CallbackRegistry and a UiRunner; onCreate and
 * getScreenState are marked for the main thread, and all three onCreate arguments default to null.
 */
package com.seldezo.ui

import app.analytics.AnalyticsFactory
import androidx.annotation.MainThread
import app.chat.LocationItem
import app.clock.UiRunner
import app.flags.ObserverHost

interface ScreenLifecycle : CallbackRegistry, UiRunner {
    @MainThread
    fun onCreate(
        analyticsStarter: AnalyticsFactory? = null,
        callToCreateDependencies: ((ObserverHost) -> Unit)? = null,
        callOnComplete: (() -> Unit)? = null
    ): Boolean

    @MainThread
    fun getScreenState(): LocationItem?

    fun onNetworkChanged(initialNetworkInfo: Boolean)
}
