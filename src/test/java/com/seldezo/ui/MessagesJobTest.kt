package com.seldezo.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.account3.AccountManager2
import app.contacts.ChannelNavigator
import app.core.RsaKey
import app.history3.MessageStore
import app.history5.BaseEntry
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import com.seldezo.ui.history.HistoryActivity
import com.seldezo.ui.overlay.OverlayButton
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Alice signs in on the sign-in screen at the local server. Bob, her contact, is a client on his
 * own pipe: framed by the client's j0_2, with a key pair made as the app makes one, and read by the
 * client's PacketParser. Alice's text from her history screen reaches Bob signed by her, and Bob's
 * signed text reaches Alice's history, her notifications and her recent contacts overlay.
 */
@RunWith(AppTestRunner::class)
class MessagesJobTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for ((name, contact) in listOf("alice1" to "bob01", "bob01" to "alice1")) accounts.put(name, JSONObject().put("name", name)
            .put("password", "secret99").put("contacts", JSONArray().put(contact)).put("channels", JSONArray()).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).toString())
    }
    private val server = LocalServer(dataFile).start()
    private val bob = Socket("127.0.0.1", server.snPort)

    /** The JSON packets that reach Bob's pipe, read and decrypted with his key pair as the client reads them. */
    private val received = CopyOnWriteArrayList<PacketParser>()

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    // The waits look the session and the list up each time: a lambda that captures them breaks the runner.
    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    private fun bobContact() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("bob01")

    private fun history() = (AppTestSupport.component.messageStoreProvider.get() as MessageStore).loadMessages(null, 20, null, null, -1, null, null)?.items.orEmpty()

    private fun notified(text: String) = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).activeNotifications
        .any { it.notification.channelId == "com.seldezo.messages" && it.notification.extras.getCharSequence(Notification.EXTRA_TEXT) == text }

    private fun last(command: String) = received.lastOrNull { JSONObject(it.tag!!).optString("command") == command }

    private fun overlayShows(name: String) = Shadow.extract<ShadowWindowManagerImpl>(RuntimeEnvironment.getApplication().getSystemService("window")).views
        .any { it is OverlayButton && it.visibility == View.VISIBLE && ArrayList<View>().apply { it.findViewsWithText(this, name, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }

    @Test
    fun aTextFromAliceReachesBobAndBobsTextReachesAlicesHistoryNotificationsAndRecentContactsOverlay() {
        bob.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
        AppTestSupport.readPipe(bob, bobKeys, received)
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && bobContact()?.getLocation() != null && last("status") != null })
        // Alice turns the recent contacts overlay on, on its PTT button's settings screen.
        ShadowSettings.setCanDrawOverlays(true)
        val button = (AppServices.pttButtonsProvider.get() as ButtonRegistry).getButtons(null).first { it.getType() == ButtonType.RecentOverlay }
        val intent = Intent(RuntimeEnvironment.getApplication(), PttButtonConfigureActivity::class.java).putExtra("buttonId", button.id)
        val settings = Robolectric.buildActivity(PttButtonConfigureActivity::class.java, intent).setup().get()
        ((settings.findViewById<ViewGroup>(ViewIds.buttonSpecific)!!.getChildAt(0) as ViewGroup).getChildAt(0) as SwitchCompat).performClick()
        // Alice writes to Bob on her history screen.
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(bobContact())
        Robolectric.buildActivity(HistoryActivity::class.java).setup().get().viewModel.onSendText("hello bob")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("text_message") != null })
        val alice = JSONObject(last("status")!!.tag!!)
        val text = last("text_message")!!
        assertEquals("hello bob", JSONObject(text.tag!!).getString("message"))
        assertTrue(text.verifyKey(RsaKey(1).apply { load(alice.getString("public_key")) }))
        // Bob's signed text reaches Alice's history as a received text (its row names Bob, not "You").
        val reply = JSONObject().put("command", "text_message").put("message", "hello alice").put("id", 1).put("sts", System.currentTimeMillis() / 1000)
        bob.getOutputStream().write(j0_2.requestPacket(false, reply.toString().toByteArray(), "bob01", alice.getJSONArray("location").getString(0), null, true,
            null, null, "c2", 0, null, "r2", null, null, true, false, "t", bobKeys))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { history().any { (it as? BaseEntry)?.text == "hello alice" } })
        assertTrue(history().filterIsInstance<BaseEntry>().first { it.text == "hello alice" }.isIncoming())
        // It posts its message notification on the messages channel.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { notified("hello alice") })
        // Her overlay, started at the sign-in, shows Bob, the contact of the latest message.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { overlayShows("bob01") })
    }
}
