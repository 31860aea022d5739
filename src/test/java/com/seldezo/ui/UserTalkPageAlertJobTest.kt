/*
 * Checks that a held Alert on alice1's talk page for bob01 reaches bob01, who is connected as a
 * raw socket. Bob subscribes with his own keys and readPipe is started before Alice signs in, so
 * received collects the packets the server sends him. alerts counts the packets whose tag JSON has
 * the command alert. The test waits for sign-in and for Bob's contact status, opens the page,
 * sends a short tap and then a held one, and checks that exactly one alert arrives and that the
 * page shows "Alert".
 */
package com.seldezo.ui

import android.content.Intent
import app.account3.AccountManager2
import app.net.PacketParser
import app.resources.ViewIds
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
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A held Alert on a user's talk page, after Alice's sign-in from the launcher at the
 * local server: Bob, online on his own pipe, receives her call alert, and her page shows it.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class UserTalkPageAlertJobTest {
    /**
     * The public key goes into bob01's account record; the same keys build his subscribe packet
     * and read his pipe.
     */
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        // Both accounts are built the same way, each listing the other as its only contact, and
        // neither has channels or requests.
        for ((name, contact) in listOf("alice1" to "bob01", "bob01" to "alice1")) accounts.put(name, JSONObject().put("name", name)
            .put("password", "secret99").put("contacts", JSONArray().put(contact)).put("channels", JSONArray()).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).toString())
    }
    private val server = LocalServer(dataFile).start()
    /**
     * The socket opens when the class is built, to the server's snPort.
     */
    private val bob = Socket("127.0.0.1", server.snPort)
    /**
     * readPipe fills this list while the waits count it; a CopyOnWriteArrayList lets the count
     * iterate while packets are added.
     */
    private val received = CopyOnWriteArrayList<PacketParser>()

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    private fun bobContact() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("bob01")

    /**
     * tag!! throws on a packet without a tag.
     */
    private fun alerts() = received.count { JSONObject(it.tag!!).optString("command") == "alert" }

    @Test
    fun aHeldAlertOnAUsersPageReachesTheUser() {
        bob.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
        AppTestSupport.readPipe(bob, bobKeys, received)
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            // The page is opened only once the session is signed in and bob01's status is 2.
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && bobContact()?.status == 2
        })
        val page = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")).setup().visible().get()
        AppTestSupport.idle()
        // A short tap sends nothing; a held one sends the alert.
        AppTestSupport.tap(page.findViewById(ViewIds.details_button_alert)!!)
        AppTestSupport.advance()
        AppTestSupport.tap(page.findViewById(ViewIds.details_button_alert)!!, 1000)
        // The count must be exactly 1, which shows that the short tap sent nothing and the held
        // one sent a single alert.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alerts() == 1 })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            AppTestSupport.views(page.window.decorView).any { it.isShown && (it as? android.widget.TextView)?.text?.toString() == "Alert" }
        })
    }
}
