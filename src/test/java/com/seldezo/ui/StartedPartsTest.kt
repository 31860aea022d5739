package com.seldezo.ui

import android.content.Intent
import android.view.KeyEvent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.buttons.HardwareButtonProfile
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.crypto.CryptoEngine
import app.health.AppHealthPlugin
import app.messages.VoiceController
import app.plugins2.PlugInHost
import app.ui.AppServices
import app.zenvovo.SsoCredentialsPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import app.core.PushTokenManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/** The parts of the first commit's start that the running app starts, registers or hands on. */
@RunWith(AppTestRunner::class)
class StartedPartsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aMediaButtonTalksToTheSelectedContact() {
        AppTestSupport.startService()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        registry.addButtonChecked(HardwareButtonProfile((AppServices.cryptoProvider.get() as CryptoEngine).generateId(),
            KeyEvent.KEYCODE_HEADSETHOOK.toString(), ButtonMode2.HOLD_TO_TALK, true), false)
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
        val voice = component.voiceControllerProvider.get() as VoiceController
        // The headset's key reaches the receiver that the start registers for media buttons.
        fun press(action: Int) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)))
            AppTestSupport.idle()
        }
        press(KeyEvent.ACTION_DOWN)
        assertSame(dispatch, voice.outgoingContact())
        press(KeyEvent.ACTION_UP)
        assertFalse(voice.isSending())
    }

    @Test
    fun theAppHealthAndSsoPlugInsStart() {
        AppTestSupport.startService()
        val host = component.plugInHostProvider.get() as PlugInHost
        assertNotNull(host.findPlugIn(AppHealthPlugin::class.java))
        // Its start made the client of the identity service.
        assertNotNull(host.findPlugIn(SsoCredentialsPlugin::class.java)!!.mdaClient)
    }

    @Test
    fun aBootSchedulesTheRecoveryWorker() {
        AppTestSupport.awaitAppStart()
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        AppTestSupport.idle()
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("BootCompletedWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
    }

    @Test
    fun aPushTokenThatArrivesAfterTheStartIsSaved() {
        AppTestSupport.startService()
        // Android starts the push service, which pushes through the default FirebaseApp.
        val push = Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get()
        assertTrue(push.pushNotifications.get() is PushTokenManager)
        push.onNewToken("token-2")
        AppTestSupport.idle()
        assertEquals("token-2", AppServices.config.getGcmId().value)
    }
}
