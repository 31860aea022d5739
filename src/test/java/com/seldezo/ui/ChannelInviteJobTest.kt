package com.seldezo.ui

import android.view.View
import app.account3.AccountManager2
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Channel invitations reach Alice: Carol's to her channel sport waits at the server from
 * before Alice signs in, and Bob invites her to his channel news while she is signed in. The
 * invites screen lists both; its Accept joins news and its Decline drops sport at the server.
 */
@RunWith(AppTestRunner::class)
class ChannelInviteJobTest {
    private val bobKeys by lazy { t7.CryptoImpl().generateKeys() }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply {
        val data = JSONObject("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":[],"requests":[],
            "invites":[{"channelname":"sport","username":"carol1","passhash":"","ts":1700000000}]},
            "bob01":{"name":"bob01","password":"secret99","contacts":[],"channels":["news"],"requests":[]},
            "carol1":{"name":"carol1","password":"secret99","contacts":[],"channels":["sport"],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"bob01","members":["bob01"]},"sport":{"name":"sport","owner":"carol1","members":["carol1"]}}}""")
        data.getJSONObject("accounts").getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        writeText(data.toString())
    } }
    private val server by lazy { LocalServer(dataFile).start() }
    private val pipe by lazy { Socket("127.0.0.1", server.snPort) }

    @After
    fun tearDown() {
        pipe.close()
        server.close()
        dataFile.delete()
    }

    private fun alice() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1")

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun invites() = kotlin.reflect.d0_2.h?.contactRepository?.invites?.size ?: 0

    private fun texts(view: View) = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().map { it.text.toString() }.toList()

    /** Bob's client sends [json] on his pipe, as the client frames it. */
    private fun bob(json: JSONObject) = pipe.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), "bob01", null, null, true,
        null, null, "c${json.hashCode()}", 0, null, "r${json.hashCode()}", null, null, false, false, null, bobKeys))

    /** A long touch on the row of the invites screen that names [channel], then a touch on its menu's row [item]. */
    private fun answer(screen: NotificationsActivity, channel: String, item: Int) {
        val list = screen.listView!!
        AppTestSupport.tap((0 until list.childCount).map(list::getChildAt).first { channel in texts(it) }, 1000)
        AppTestSupport.tap(screen.popupMenu!!.listView.getChildAt(item))
    }

    @Test
    fun anInvitedUserAcceptsOneChannelInvitationAndDeclinesAnother() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { kotlin.reflect.d0_2.h?.isSignedIn() == true && invites() == 1 })
        bob(JSONObject().put("command", "subscribe").put("did", "bob01"))
        bob(JSONObject().put("command", "channel_invite").put("name", "news").put("to", "alice1"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { invites() == 2 })
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().visible().get()
        AppTestSupport.idle()
        assertTrue(listOf("news", "Invited by bob01", "sport", "Invited by carol1").all { word -> texts(screen.listView!!).any { word in it } })
        answer(screen, "news", 0)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news") != null && alice().getJSONArray("channels").toString() == "[\"news\"]" })
        val again = Robolectric.buildActivity(NotificationsActivity::class.java).setup().visible().get()
        AppTestSupport.idle()
        assertTrue(texts(again.listView!!).let { rows -> rows.any { "sport" in it } && rows.none { "news" in it } })
        answer(again, "sport", 1)
        // The Decline drops the invitation at the server and its row on the screen, and joins nothing.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice().getJSONArray("invites").length() == 0 && texts(again.listView!!).none { "sport" in it } })
        assertEquals("[\"news\"]", alice().getJSONArray("channels").toString())
    }
}
