/*
 * Receives broadcasts for the home-screen widget. onUpdate registers each widget id with the
 * WidgetUpdater, onAppWidgetOptionsChanged updates a widget's options, and onDeleted removes a
 * widget's state and releases its listener. onReceive first makes sure the fields are injected,
 * then handles three custom actions for a widget id: toggling a talk session, sending a picture,
 * or opening a conversation. The target comes from the widget's own contact, or else from the
 * current channel selection. If the service is not running, it is started for that widget before
 * anything else.
 */
package com.seldezo.ui

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account2.ButtonType
import app.clock.BoolRef
import app.contacts.ChannelNavigator
import app.contacts.ChannelUser
import contacts.Contact
import app.ui.AppController
import app.ui.AppServices
import app.ui.LogSink
import core.SignInManager
import app.ui.TalkStartReason
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.messages.ServiceClient
import app.messages.VoiceController
import providers.Provider2
import app.core3.TextHolder

@AndroidEntryPoint
open class WidgetProvider : AppWidgetProvider() {

    @Inject
    lateinit var logger: LogSink

    @Inject
    lateinit var widgetManagerProvider: Provider2<*>

    /**
     * Volatile so that the unlocked first check in ensureInjectedAndReceive sees a write made by
     * another thread; lock guards the injection itself.
     */
    @Volatile
    var injected = false
    val lock = Object()

    override fun onAppWidgetOptionsChanged(context: Context?, manager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        val widgetManager = widgetManagerProvider.get() as WidgetUpdater
        widgetManager.updateWidgetOptions(appWidgetId)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray) {
        val widgetManager = widgetManagerProvider.get() as WidgetUpdater
        for (id in appWidgetIds) {
            // Ids that have no stored state are skipped; each removed state has its listener
            // released and its listener and contact cleared.
            widgetManager.widgetStates.remove(id)?.let { widgetState ->
                widgetState.listener?.release()
                widgetState.listener = null
                widgetState.contact = null
            }
        }
        super.onDeleted(context, appWidgetIds)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // Exceptions from injection and from the base dispatch are caught and dropped here, and
        // handling continues with the action below.
        try {
            ensureInjectedAndReceive(context, intent)
        } catch (t: Throwable) {
        }
        val widgetManager = widgetManagerProvider.get() as WidgetUpdater
        when (intent.action) {
            "com.seldezo.ptt.TOGGLE", "com.seldezo.picture.SEND", "com.seldezo.OPEN" -> {
                // A missing extra yields -1, so such intents are ignored.
                val widgetId = intent.getIntExtra("com.seldezo.WIDGET_ID", -1)
                if (widgetId != -1) {
                    val account = widgetManager.sessionSupplier()
                    if (!Svc.isRunning) {
                        (widgetManager.appStateProvider.get() as AppController).startForWidget(widgetId)
                    }
                    // rc is the widget's own contact; when it is absent, the channel selection
                    // supplies the contact, subchannel topic and channel user.
                    val r = widgetManager.widgetStates.get(widgetId)
                    var rc = r?.peekContact()
                    if (account != null && r != null) {
                        var cc: Contact? = null
                        var topic: String? = null
                        var user: ChannelUser? = null
                        if (rc != null) {
                            cc = account.getContacts().resolveContact(rc)
                        } else {
                            val channelNavigator = AppServices.contactSelectorProvider.get() as ChannelNavigator
                            val selection = channelNavigator.getSelection()
                            cc = account.getContacts().resolveContact(selection.contact)
                            topic = selection.subchannel
                            user = selection.channelUser
                        }
                        // OPEN sends to the resolved contact with its topic and user, or opens
                        // home when no contact resolves.
                        if (intent.action == "com.seldezo.OPEN") {
                            if (cc != null) {
                                (widgetManager.appStateProvider.get() as AppController).sendMessage(cc, topic, user, TalkStartReason.Widget)
                            } else {
                                (widgetManager.appStateProvider.get() as AppController).openHome(true, true)
                            }
                        } else {
                            if (cc != null) {
                                // Talk and picture actions run only when SSO is required or
                                // accounts exist; otherwise, or when no contact resolves, control
                                // falls through to the error alert below.
                                if ((widgetManager.settingsProvider.get() as SignInManager).isSsoRequired() ||
                                    (widgetManager.settingsProvider.get() as SignInManager).hasAccounts()
                                ) {
                                    when (intent.action) {
                                        "com.seldezo.ptt.TOGGLE" -> {
                                            // retryPending picks the direction: false starts a
                                            // session for the home-screen widget button, and true
                                            // releases the current session.
                                            if (!r.retryPending) {
                                                widgetManager.settings.info("Message begin (widget)")
                                                (AppServices.messageManagerProvider.get() as VoiceController).getSessionForButton(ButtonType.HomeScreenWidget, null, cc, null, null)
                                            } else {
                                                widgetManager.settings.info("Message end (widget)")
                                                (AppServices.messageManagerProvider.get() as VoiceController).releaseSession()
                                            }
                                        }

                                        "com.seldezo.picture.SEND" -> {
                                            val serviceClient = AppServices.messageEnvironmentProvider.get() as ServiceClient
                                            val showPicker = BoolRef(false)
                                            val errorText = TextHolder()
                                            // showPicker and errorText are filled in by
                                            // canSendImage; the image path continues only if
                                            // sending is allowed and the picker is requested, and
                                            // otherwise any error text is shown as a toast.
                                            if (widgetManager.contactChecker.canSendImage(cc, showPicker, errorText, false, null) && showPicker.value) {
                                                (widgetManager.appStateProvider.get() as AppController).checkOfflineImages(cc, ProfileTask(widgetManager, cc, serviceClient, topic, user, 3))
                                                return
                                            }
                                            val error = errorText.text
                                            if (error != null) {
                                                (widgetManager.appStateProvider.get() as AppController).postToast(error, null)
                                            }
                                        }
                                    }
                                    return
                                }
                            }
                            // Posted as a named runnable and reached only when no contact resolves
                            // or neither sign-in condition holds.
                            widgetManager.accountProvider.postNamed(DelegatingRunnable(widgetManager, 1), "widget error alert")
                        }
                    } else if (rc != null) {
                        (widgetManager.appStateProvider.get() as AppController).sendMessage(rc, null, null, TalkStartReason.Widget)
                    } else if (intent.action == "com.seldezo.OPEN") {
                        // Reached with no account or no widget state and no widget contact: only
                        // OPEN acts here, and only while the controller reports offline.
                        val appController = widgetManager.appStateProvider.get() as AppController
                        if (appController.isOffline()) {
                            appController.openHome(true, true)
                        }
                    }
                }
            }
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        val widgetManager = widgetManagerProvider.get() as WidgetUpdater
        // Every id in the update batch goes to addWidget; the base onUpdate is not called.
        for (id in appWidgetIds) {
            widgetManager.addWidget(id)
        }
    }

    fun ensureInjectedAndReceive(context: Context?, intent: Intent) {
        // Double-checked locking: the outer check skips the lock once injection is done, and the
        // inner check stops two threads from injecting twice; a null context makes the !! throw,
        // which onReceive catches.
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    val injector = com.facebook.internal.j0_2.generatedComponent(context!!) as WidgetProviderInjector
                    injector.inject(this)
                    injected = true
                }
            }
        }
        // The base receiver dispatches the standard widget broadcasts to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged, so it must run only after injection.
        super.onReceive(context, intent)
    }
}
