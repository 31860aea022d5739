/*
 * Brings the chat client up in a fixed order on the calling coroutine. It builds the config store
 * and session, clamps the network timeouts, and wires analytics, notification jobs and interaction
 * restrictions. It then publishes the session to global holders and waits for the initial account
 * task. Only after that does it start contact tracking, register each account with the contact
 * repository and launch InitContactsCoroutine on the main dispatcher. The function returns only
 * when that contacts job has finished, so callers resume with contacts initialised.
 */
package com.seldezo.ui

import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.account2.ButtonRegistry
import app.account3.AccountManager2
import app.analytics.AnalyticsFactory
import app.analytics.KeyedAnalyticsSink
import app.analytics.MaskedValue
import app.callbacks.Callback
import app.clock.registerReceiverCompat
import app.contacts.ContactRepositoryProvider
import app.contacts.ContactSource2
import app.contacts.photo.ContactPhotoSource
import app.emergency.EmergencyHandler
import app.flags.ObserverHost
import app.dispatch2.ConfigStore
import app.jobs.NotificationSource
import app.jobs.PendingJobs
import app.messages.ServiceClient
import app.session.ChatSession
import app.session.ChatSessionBridge
import app.session.ClientActionTask
import app.status2.ProxyStatusHandler
import app.tracking.AnalyticsHolder
import app.ui.AppController
import app.ui.AppServices
import app.userinteractions.UserInteractionsController
import com.seldezo.ui.messages.MessageRestrictionReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

internal suspend fun CoroutineScope.clientInitCoroutine(
    deps: UiDependencies,
    clientFactory: () -> ConfigStore,
    analyticsFactory: AnalyticsFactory?,
    initAnalytics: ((ObserverHost?) -> Unit)?,
    contactListController: MainAppController,
    stopClient: (Function0<Unit>)?
) {
    val context = deps.context
    // Taken before the factory call, so the logged duration covers the whole setup, including the
    // blocking wait on the initial account task.
    val startingClientTimestamp = deps.time.currentTimeMillis()
    val logger = deps.logger

    logger.info("Creating client instance (thread ${Thread.currentThread().id})")
    val client = clientFactory()
    (deps.uiManagerProvider.get() as AppController).init()

    (AppServices.pttButtonsProvider.get() as ButtonRegistry).setListener {
        // The listener does nothing when no enable/disable prompt provider was supplied.
        deps.enableDisablePromptProvider?.let { enableDisablePromptProvider ->
            (enableDisablePromptProvider.get() as EnableDisablePrompt)
                .prepare(false)
        }
    }

    AppServices.eventBus = ContactPhotoSource(context)

    val client2 = deps.lazyClient.get() as ChatSession
    // Config values are in seconds; each is clamped to 30 s .. 10 min.
    Callback.connectTimeoutMs =
        (minOf(maxOf(client.connectTimeout().value * 1000, 30000), 600000))
    // Worked example: a configured 5 becomes 5000 and is raised to 30000, while 900 becomes 900000
    // and is lowered to 600000.
    Callback.readTimeoutMs =
        (minOf(maxOf(client.readTimeout().value * 1000, 30000), 600000))
    Callback.writeTimeoutMs =
        (minOf(maxOf(client.writeTimeout().value * 1000, 30000), 600000))
    Callback.callTimeoutMs =
        (minOf(maxOf(client.callTimeout().value * 1000, 30000), 600000))

    // When no external config setup is present, null is passed to both the analytics factory and
    // initAnalytics.
    val externalConfigObserver = if (deps.externalConfigSetup.isPresent) {
        deps.externalConfigSetup.get() as ObserverHost?
    } else {
        null
    }

    val analytics: KeyedAnalyticsSink? = analyticsFactory?.createAnalytics(
        externalConfigObserver
    ) as KeyedAnalyticsSink?

    analytics?.let {
        val notificationManager = NotificationManagerCompat.from(context)
        val pushPermission =
            if (notificationManager.areNotificationsEnabled()) "granted" else "not granted"
        // The notification permission state is sent as a masked property, and the sink is
        // published globally only if the factory returned one.
        it.updateProperties(
            mapOf(
                "push_permission" to MaskedValue(pushPermission)
            )
        )

        AnalyticsHolder.analytics = it
    }

    initAnalytics?.invoke(externalConfigObserver)

    deps.languageManager.init()

    PendingJobs.addJob(deps.messageNotificationManagerProvider.get() as NotificationSource)
    PendingJobs.addJob(deps.contactInvitationNotificationManagerProvider.get() as NotificationSource)

    val environment = deps.messageEnvironmentProvider.get() as ServiceClient
    val visitService = ProxyStatusHandler(
        UserInteractionsController(ChatSessionBridge(client2)),
        deps.uiManagerProvider.get() as app.ui.UiManager
    )
    environment.addRestriction(visitService)

    // The receiver that enables and disables user interactions is registered only on API 26 and
    // later, so older versions get no such receiver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val restrictionsLocalReceiver = MessageRestrictionReceiver()
        val filter = IntentFilter()
        filter.addAction("com.seldezo.intent.userInteractions.disable")
        filter.addAction("com.seldezo.intent.userInteractions.enable")
        context.registerReceiverCompat(restrictionsLocalReceiver, filter)
    }

    client2.removeListener(contactListController)
    kotlin.reflect.d0_2.h = client2
    // The signed-in network session of the running client, for the app's service locator.
    ClientHolder.set(client2.sessionProvider.get() as net.Client)

    (deps.emergencyProvider.get() as EmergencyHandler).init()

    FutureTask<Unit?>(
        ClientActionTask(18, client2),
        null
    ).also {
        // The task runs on the session's own queue while get() blocks this thread until the task
        // completes. Failures are logged rather than rethrown, so startup continues either way.
        client2.postTask(it)
        try {
            it.get()
        } catch (e: ExecutionException) {
            val message = "Failed to set initial account ${e.stackTraceToString()}"
            client2.logger.logError(message, e)
        } catch (e: InterruptedException) {
            val message = "Failed to set initial account ${e.stackTraceToString()}"
            client2.logger.logError(message, e)
        }
    }

    val time = deps.time.currentTimeMillis() - startingClientTimestamp
    logger.info("Created client instance (thread ${Thread.currentThread().id}) in $time ms")
    (deps.defaultContactTrackerProvider.get() as ContactSource2).start()
    // Each account from the account manager is initialised in the contact repository before the
    // contacts coroutine starts.
    for (account in (deps.accountsProvider.get() as AccountManager2).accounts) {
        (deps.contactListProvider.get() as ContactRepositoryProvider).initAccount(account)
    }

    val initContactsJob = launch(
        Dispatchers.Main.immediate,
        block = InitContactsCoroutine(stopClient)
    )

    // join suspends until InitContactsCoroutine completes, which keeps this function from
    // returning early.
    initContactsJob.join()
}
