/*
 * Receives push messages and token refreshes and hands each one to the UI runner as a UiTask, a
 * message with code 9 and a token with code 8. processPushMessage copies a message's data map into
 * a Bundle for the notification processor, but only while the push controller is registered.
 * persistPendingToken writes a held token into the config and then clears it. ensureBusListener
 * subscribes once to bus event 175.
 */
package com.seldezo.ui

import android.os.Bundle
import bus.PttBus
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import di.Provider
import app.photo.ImageUtils
import app.jobs.NotificationListener
import app.jobs.PushController
import scopes.AppScope
import app.ui.AppServices
import app.ui.LogSink
import app.ui.PowerManager
import app.clock.IntentUtils
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class FirebaseCloudMessagingService : Hilt_FirebaseCloudMessagingService() {
    var pendingToken: String? = null
    var busListener: AppScope? = null

    @Inject
    lateinit var pushNotificationProcessorProvider: Provider<NotificationListener>
    @Inject
    lateinit var connectivityProvider: Provider<Connectivity?>
    @Inject
    lateinit var pttBusProvider: Provider<PttBus>
    @Inject
    lateinit var pushNotifications: Provider<PushController?>
    @Inject
    lateinit var logger: LogSink

    val pendingMessages = ArrayList<RemoteMessage>()

    /**
     * Each data entry becomes a string extra. The wake lock is released after the processor has
     * taken the bundle.
     */
    fun processPushMessage(remoteMessage: RemoteMessage) {
        val pushController = pushNotifications.get()
        if (pushController != null && pushController.isRegistered) {
            val processor = pushNotificationProcessorProvider.get()
            val payload = remoteMessage.data

            val bundle = Bundle()
            for ((key, value) in payload) {
                bundle.putString(key, value)
            }
            processor.onNotification(bundle)
            (AppServices.powerManagerProvider.get() as PowerManager).releaseWakeLock("process firebase message")
        }
    }

    /**
     * The scope is created only on the first call, so repeated calls never subscribe twice.
     */
    fun ensureBusListener() {
        if (this.busListener == null) {
            val busScope = ImageUtils.createDefaultAppScope()
            this.busListener = busScope
            val bus = this.pttBusProvider.get()
            bus.collect(busScope, intArrayOf(175), BusEventHandler(this, 20))
        }
    }

    /**
     * The token is cleared whether or not one was held, so each token is saved once.
     */
    fun persistPendingToken() {
        val token = this.pendingToken
        if (token != null) {
            logger.info("(FCM) Saving the refreshed token")
            val config = AppServices.config
            config.getGcmId().value = token
        }
        this.pendingToken = null
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Debug builds and messages with an empty data map are ignored.
        if (!IntentUtils.isDebugBuild() && !remoteMessage.data.isEmpty()) {
            // Messages are handled only in builds without the crypto test class
            try {
                Class.forName("com.seldezo.platform.CryptoTest")
            } catch (e: ClassNotFoundException) {
                (AppServices.powerManagerProvider.get() as PowerManager).logEvent("process firebase message")
                AppServices.uiRunnerProvider.get().post(UiTask(9, this, remoteMessage))
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // An empty token is ignored.
        if (token.isEmpty()) return
        // Read the app version name once
        if (!IntentUtils.versionNameLoaded) {
            val info = IntentUtils.getPackageInfo(AppServices.appContext!!, 6, null)
            if (info != null) {
                val versionName = info.versionName
                if (versionName != null) {
                    IntentUtils.versionName = versionName
                }
            }
            // The flag is set even when the lookup fails, so the lookup is not retried and the log
            // shows the previous name.
            IntentUtils.versionNameLoaded = true
        }
        logger.info("(FCM) Refreshed token for ${IntentUtils.versionName}")
        AppServices.uiRunnerProvider.get().post(UiTask(8, this, token))
    }
}
