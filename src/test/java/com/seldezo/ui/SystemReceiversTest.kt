package com.seldezo.ui

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.widget.TextView
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.buttons.HardwareButtonProfile
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.crypto.CryptoEngine
import app.messages.VoiceController
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.sdk.headset.HeadsetBroadcastReceiver
import com.seldezo.ui.settings.root.SettingsRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/** The manifest's receivers, reached by the broadcasts that Android and other apps send. */
@RunWith(AppTestRunner::class)
class SystemReceiversTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Delivers [intent] to the receivers that the package manager resolves it to, as Android does
     * (Robolectric's own delivery matches a manifest filter by its actions only, not its data).
     */
    private fun deliver(intent: Intent) {
        for (info in context.packageManager.queryBroadcastReceivers(intent, 0)) {
            (Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(context, intent)
        }
    }

    @Test
    fun theDialersSecretCodeOpensTheSettings() {
        deliver(Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://1234")))
        assertNull(shadowOf(context).nextStartedActivity)
        deliver(Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://93556")))
        val started = shadowOf(context).nextStartedActivity
        assertEquals(SettingsRootActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun aNotificationsActionOpensItsScreenFromTheReceiver() {
        deliver(Intent(context, com.seldezo.ui.notifications.NotificationIconReceiver::class.java).setAction("com.seldezo.openApp"))
        val started = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun anAppConfigBroadcastAddsItsAccount() {
        // The running service follows the stored app config.
        AppTestSupport.startService()
        context.sendBroadcast(Intent("com.seldezo.intent.action.APP_CONFIG")
            .putExtra("username", "alice01").putExtra("password", "secret99").putExtra("network", "net.example"))
        // The account of the config is made and signed in as the session's account.
        assertTrue(AppTestSupport.waitFor { component.chatSessionProvider.get().account?.username == "alice01" })
    }

    @Test
    fun aHeadsetButtonTalksToTheSelectedContact() {
        val service = AppTestSupport.startService()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        registry.addButtonChecked(HardwareButtonProfile((AppServices.cryptoProvider.get() as CryptoEngine).generateId(),
            KeyEvent.KEYCODE_HEADSETHOOK.toString(), ButtonMode2.HOLD_TO_TALK, true), false)
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
        val voice = component.voiceControllerProvider.get() as VoiceController

        // The media session's button receiver gets the key (Android addresses it by its class), and
        // starts the service that takes media buttons with it; Android then runs that start.
        fun press(action: Int) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(ComponentName(context, HeadsetBroadcastReceiver::class.java))
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)))
            AppTestSupport.idle()
            val start = generateSequence { shadowOf(context).nextStartedService }.last()
            assertEquals(Svc::class.java.name, start.component!!.className)
            service.onStartCommand(start, 0, 2)
        }
        press(KeyEvent.ACTION_DOWN)
        assertSame(dispatch, voice.outgoingContact())
        press(KeyEvent.ACTION_UP)
        assertFalse(voice.isSending())
    }

    @Test
    fun theWidgetUpdateDrawsTheWidget() {
        AppTestSupport.awaitAppStart()
        // The home screen binds a widget of the app; Android then asks the provider to update it.
        val manager = AppWidgetManager.getInstance(context)
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        val provider = ComponentName(context, com.seldezo.client.ui.WidgetProvider::class.java)
        val id = AppWidgetHost(context, 1).allocateAppWidgetId()
        assertTrue(manager.bindAppWidgetIdIfAllowed(id, provider))
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        AppTestSupport.idle()
        val view = shadowOf(manager).getViewFor(id)
        assertTrue(view.findViewById<TextView>(ViewIds.name).text.isNotEmpty())
    }
}
