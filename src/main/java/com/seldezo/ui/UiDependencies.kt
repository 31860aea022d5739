package com.seldezo.ui

import android.content.Context
import app.analytics.AnalyticsFactory
import app.dispatch2.ConfigStore
import app.flags.ObserverHost
import app.clock.TimeSource
import app.dispatch2.SwitchedSupplier
import app.inject.Provider2
import app.localization.LanguageManager
import app.ui.LogSink
import callbacks.Callback1
import kotlinx.coroutines.CoroutineScope
import java.util.Optional

/**
 * Bundles the services the UI layer needs; most arrive as providers rather than ready instances.
 */
class UiDependencies(
    val context: Context,
    val logger: LogSink,
    val lazyClient: Provider2<*>,
    val languageManager: LanguageManager,
    val contactInvitationNotificationManagerProvider: Provider2<*>,
    val uiManagerProvider: Provider2<*>,
    val messageEnvironmentProvider: Provider2<*>,
    val pttBusProvider: Provider2<*>,
    val defaultContactTrackerProvider: Provider2<*>,
    val accountsProvider: Provider2<*>,
    val emergencyProvider: Provider2<*>,
    val externalConfigSetup: Optional<*>,
    val messageNotificationManagerProvider: Provider2<*>,
    val time: TimeSource,
    val contactListProvider: Provider2<*>,
) {
    /**
     * The scope that the client is created in. Built on first access and reused afterwards, as
     * Kotlin's lazy guarantees.
     */
    val scope: Lazy<CoroutineScope> = lazy { SwitchedSupplier(19).invoke() as CoroutineScope }

    /** The controller that the new client stops reporting to; set before [createClient]. */
    var controller: MainAppController? = null

    /** Provides the prompt that offers to enable or disable a PTT button; null while the app has none. */
    var enableDisablePromptProvider: Provider2<*>? = null

    /**
     * Creates the client from the loaded config: analytics come from the factory, and the callback
     * gets the external config setup once they exist. Once the client's contacts are set up, the
     * controller starts the plug-ins.
     */
    suspend fun createClient(config: Any?, analyticsFactory: AnalyticsFactory?, callback: Callback1?) {
        val controller = checkNotNull(controller) { "The client is created before its controller is set" }
        val initAnalytics = callback?.let { { host: ObserverHost? -> it.invoke(host); Unit } }
        scope.value.clientInitCoroutine(this, { config as ConfigStore }, analyticsFactory, initAnalytics, controller, controller::startPlugins)
    }
}
