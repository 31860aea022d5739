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
import app.messages.VoiceController
import app.plugins2.PlugInHost
import app.ui.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import app.account3.AccountManager2
import app.core.PushTokenManager
import app.crypto.CryptoKeys
import app.history3.MessageStore
import app.net.PacketParser
import app.session.ChatSessionBridge
import com.facebook.internal.j0_2
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import app.resources.ViewIds
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import java.util.Locale
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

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
        assertNotNull(host.findPlugIn(app.health.AppHealthPlugin::class.java))
        // Its start made the client of the identity service.
        assertNotNull(host.findPlugIn(app.zenvovo.SsoCredentialsPlugin::class.java)!!.mdaClient)
    }

    @Test
    fun theBillingQueriesItsProductsAtStartAndFindsNoPurchase() {
        AppTestSupport.startService()
        val billing = AppServices.iapClientProvider.get() as app.iap2.BillingApi
        // The billing's counter is refreshed as its set-up starts the product query.
        assertTrue(AppTestSupport.waitFor { billing.remainingTimeFlow.value > 0 })
        assertEquals(null, billing.purchasesFlow.value)
    }

    @Test
    fun aReceivedTextPostsItsMessageNotification() {
        AppTestSupport.startService()
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : app.ui.AccountDomains {}))
        receiveChannelText()
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        assertTrue(AppTestSupport.waitFor { notifications.allNotifications.any {
            it.channelId == "com.seldezo.messages" && it.extras.getCharSequence("android.text") == "Gate 4 is open" } })
    }

    @Test
    fun aWiredHeadsetsPlugIsSeen() {
        AppTestSupport.startService()
        // Android broadcasts the headset's plug; the audio route follows the wired headset and logs it.
        context.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        assertTrue(AppTestSupport.waitFor {
            (AppServices.logger.getSnapshot(0).items as List<*>).any { "Wired headset is connected" in it.toString() } })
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

    @Test
    fun aShiftEndsWhenItsCountdownRunsOut() {
        AppTestSupport.awaitAppStart()
        val store = receiveChannelText()
        assertEquals(1, store.countMessages())
        // The shift ends when the phone is docked, as the settings ask; the phone lets the app draw over others.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        AppServices.config.signOutOnPowerChange().value = true
        context.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        AppTestSupport.idle()
        // The dock opened the end-of-shift countdown, which runs its 11 seconds; its end ends the shift, which clears the history.
        val countdown = shadowOf(context).nextStartedActivity
        assertEquals(ShiftCountdownActivity::class.java.name, countdown.component!!.className)
        Robolectric.buildActivity(ShiftCountdownActivity::class.java, countdown).setup()
        repeat(120) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(AppTestSupport.waitFor { store.countMessages() == 0 })
    }

    @Test
    fun historyPastItsRetentionIsDeleted() {
        AppTestSupport.awaitAppStart()
        val store = receiveChannelText()
        // The history's retention, as the history panel offers it: a day, which the 2023 text is past.
        @Suppress("UNCHECKED_CAST")
        val retention = component.historyRetention.get().retentionSetting as app.dispatch2.ConfigEntry<Int>
        retention.value = 24
        assertTrue(AppTestSupport.waitFor { store.countMessages() == 0 })
    }

    @Test
    fun historyKeepsBeingTrimmedAfterItsRetentionIsSet() {
        AppTestSupport.awaitAppStart()
        // Android fires the app's alarms as the clock passes them.
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true)
        // History kept for all time at the start is set to keep a day; then a text comes in.
        @Suppress("UNCHECKED_CAST")
        val retention = component.historyRetention.get().retentionSetting as app.dispatch2.ConfigEntry<Int>
        retention.value = 24
        val store = receiveChannelText(System.currentTimeMillis() / 1000)
        assertTrue(AppTestSupport.waitFor { store.countMessages() == 1 })
        // A day and an hour later the hourly check has deleted it.
        app.clock.Clock.correction += 25 * 3_600_000L
        try {
            repeat(62) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)) }
            assertTrue(AppTestSupport.waitFor { store.countMessages() == 0 })
        } finally {
            app.clock.Clock.correction -= 25 * 3_600_000L
        }
    }

    // Pushes.

    @Test
    fun aPushMessagePostsItsNotification() {
        AppTestSupport.startService()
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        accounts.setCurrent(accounts.addAccount(accounts.create("owner01", "secret99", null, object : app.ui.AccountDomains {}))!!)
        val other = accounts.addAccount(accounts.create("other02", "secret99", null, object : app.ui.AccountDomains {}))!!
        // A switch to an account that stays offline (as an account import asks for it) takes pushes while not signed in.
        (component.signInManagerProvider.get() as app.ui.SignInManager).setActiveAccount(other, true)
        assertTrue(AppTestSupport.waitFor { kotlin.reflect.d0_2.h?.isAlwaysShowContacts() == true })
        val push = Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get()
        push.onMessageReceived(com.google.firebase.messaging.RemoteMessage(androidx.core.os.bundleOf(
            "type" to "t", "username" to "carol", "message" to "Dock 2 is free", "id" to "9")))
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        assertTrue(AppTestSupport.waitFor { notifications.allNotifications.any {
            it.channelId == "com.seldezo.messages" && it.extras.getCharSequence("android.text") == "Dock 2 is free" } })
    }

    // ---- Text-to-speech ----

    @Test
    @Config(shadows = [DefaultVoiceTextToSpeech::class])
    fun aStoredTextIsReadAloudFromTheHistory() {
        AppTestSupport.startService()
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : app.ui.AccountDomains {}))
        receiveChannelText()
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        // The history of a dispatch call of the channel: it takes up its last text, and its play button reads it out.
        val intent = Intent(context, DispatchCallHistoryActivity::class.java)
            .putExtra("com.seldezo.ui.dispatch.call_id", 7L).putExtra("com.seldezo.ui.dispatch.CHANNEL_NAME", "dispatch")
        val activity = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, intent).setup().get()
        AppTestSupport.idle()
        activity.findViewById<android.view.View>(ViewIds.details_history_play)!!.performClick()
        assertTrue(AppTestSupport.waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() != null })
        // The device's speech engine reports that it started.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(AppTestSupport.waitFor { engine.lastSpokenText == "Gate 4 is open" })
    }

    // The BlueMeltatia headset.

    @Test
    fun aBlueMeltatiaHeadsetButtonTalksToTheSelectedContact() {
        // The phone: Bluetooth allowed, SCO off call; the headset: linked on the headset profile.
        shadowOf(context).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(context.getSystemService(android.media.AudioManager::class.java)).setIsBluetoothScoAvailableOffCall(true)
        AppTestSupport.startService()
        (AppServices.pttButtonsProvider.get() as ButtonRegistry).addButtonChecked(app.buttons.MeltatiaDeviceInfo("BlueParrott1", "BlueMeltatia", true), false)
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
        val adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("BlueMeltatia C300-XT") }
        val profile = org.robolectric.shadow.api.Shadow.newInstanceOf(android.bluetooth.BluetoothHeadset::class.java)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBluetoothHeadset>(profile).addConnectedDevice(device)
        shadowOf(adapter).setProfileProxy(android.bluetooth.BluetoothProfile.HEADSET, profile)
        context.sendBroadcast(Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val voice = component.voiceControllerProvider.get() as VoiceController
        headset.g.P.pressButton()
        AppTestSupport.idle()
        assertSame(dispatch, voice.outgoingContact())
        headset.g.P.releaseButton()
        AppTestSupport.idle()
        assertFalse(voice.isSending())
    }

    /** A channel's text, as ServerConnection hands it on (see ReceivedTextTest); the store that keeps it. */
    private fun receiveChannelText(ts: Long = 1700000000): MessageStore {
        val pair = (testing.AppTestSupport.component.cryptoEngineProvider.get() as app.crypto.CryptoEngine).generateKeys()
        val key = pair.getPublicKey()
        val dispatch = Channel("dispatch").apply { setAccessLevel(2); setLocation(key) }
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(dispatch)
        val keys = object : CryptoKeys {
            override fun getPublicKey() = key
            override fun getPrivateKey() = pair.getPrivateKey()
            override fun isValid() = true
        }
        val json = """{"command":"channel_text_message","message":"Gate 4 is open","ts":$ts,"author":"bob","uid":"t-1"}"""
        val bytes = j0_2.J(false, json.toByteArray(), dispatch.name, null, null, false, null, null, null, null, true, keys)!!
        val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
        ChatSessionBridge(component.chatSessionProvider.get()).handleResponse(false, null, packet, JSONObject(json))
        return component.messageStoreProvider.get() as MessageStore
    }
}

/** The device's speech engine, as Robolectric's lacks one part of it: a default voice. */
@Implements(TextToSpeech::class)
class DefaultVoiceTextToSpeech : ShadowTextToSpeech() {
    @Implementation
    protected fun getDefaultVoice(): Voice = Voice("en-US", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet())
}
