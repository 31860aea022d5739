package com.seldezo.ui

import android.content.Context
import app.clock.TimeSource
import app.dispatch2.SwitchedSupplier
import app.inject.Provider2
import app.localization.LanguageManager
import app.ui.LogSink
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
     * Built on first access and reused afterwards, as Kotlin's lazy guarantees.
     */
    val lazyValue by lazy(SwitchedSupplier(19))
}
