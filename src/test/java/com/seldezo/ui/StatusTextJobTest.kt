package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account3.AccountManager2
import app.net.PacketParser
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The status text (J81): Alice sets hers by an app's command (SET_STATUS), and Bob, a client on his
 * own pipe (as in LocationsAndPicturesJobTest), hears it with her status; his own reaches her Users tab.
 */
@RunWith(AppTestRunner::class)
class StatusTextJobTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
            .put("alice1", JSONObject().put("name", "alice1").put("password", "secret99").put("contacts", JSONArray().put("bob01")))
            .put("bob01", JSONObject().put("name", "bob01").put("password", "secret99").put("contacts", JSONArray().put("alice1"))
                .put("public_key", bobKeys.publicKey.serialize()))
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).toString())
    }
    private val server = LocalServer(dataFile).start()
    private val bob = Socket("127.0.0.1", server.snPort)
    private val received = CopyOnWriteArrayList<PacketParser>()
    private var sequence = 1

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    private fun bobContact() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("bob01")

    /** The status_message of the last status of Alice that Bob's pipe heard. */
    private fun alicesText() = received.mapNotNull { runCatching { JSONObject(it.tag!!) }.getOrNull() }
        .lastOrNull { it.optString("command") == "status" && it.optString("username") == "alice1" }?.optString("status_message")

    private fun send(json: JSONObject) {
        val n = sequence++
        bob.getOutputStream().write(j0_2.K(false, json.toString().toByteArray(), "bob01", null, null, true, null, null, "c$n", 0, null, "r$n",
            null, null, false, false, null, bobKeys))
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aStatusTextSetByOneAccountReachesTheOtherAsItsStatusText() {
        send(JSONObject().put("command", "subscribe").put("did", "bob"))
        AppTestSupport.readPipe(bob, bobKeys, received)
        assertTrue(AppTestSupport.waitFor { received.isNotEmpty() })
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && bobContact()?.getLocation() != null && alicesText() != null })
        // Alice's: set as an app's command sets it (SET_STATUS), it reaches Bob with her status.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("com.seldezo.COMMAND").putExtra("COMMAND", "SET_STATUS").putExtra("STATE_STATUS_MESSAGE", "On the road"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alicesText() == "On the road" })
        // Bob's: his status update, busy with his text, reaches Alice's Users tab, where his row shows the text.
        send(JSONObject().put("command", "status_update").put("status", "busy").put("status_message", "At the depot"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tabsController!!.selectTab(RecentTabs.USERS)
        val list = main.tabsController!!.currentScreen()!!.listView!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { views(list).any { (it as? TextView)?.text?.toString() == "At the depot" && it.isShown } })
    }
}
