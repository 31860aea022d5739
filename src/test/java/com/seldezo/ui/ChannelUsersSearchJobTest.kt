package com.seldezo.ui

import android.view.KeyEvent
import android.view.View
import app.net.PacketParser
import app.resources.ViewIds
import com.facebook.internal.j0_2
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
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob owns the channel news, of which Alice is a member, signed in on her own pipe. On the
 * channel's talk page Bob's own row shows his name as Alice's row shows hers, and what he types in
 * the users' search keeps the users whose names hold it.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelUsersSearchJobTest {
    private val aliceKeys by lazy { t7.CryptoImpl().generateKeys() }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for (name in listOf("alice1", "bob01")) accounts.put(name, JSONObject().put("name", name)
            .put("password", "secret99").put("contacts", JSONArray()).put("channels", JSONArray().put("news")).put("requests", JSONArray()))
        accounts.getJSONObject("alice1").put("public_key", aliceKeys.publicKey.serialize())
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject().put("news",
            JSONObject("""{"name":"news","owner":"bob01","members":["alice1","bob01"]}"""))).toString())
    } }
    private val server by lazy { LocalServer(dataFile).start() }
    private val pipe by lazy { Socket("127.0.0.1", server.snPort) }

    @After
    fun tearDown() {
        pipe.close()
        server.close()
        dataFile.delete()
    }

    private fun texts(view: View): List<String> = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    @Test
    fun theOwnRowShowsItsNameAndTheSearchFiltersTheUsers() {
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "alice").toString().toByteArray(), "alice1",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, aliceKeys))
        AppTestSupport.readPipe(pipe, aliceKeys, CopyOnWriteArrayList<PacketParser>())
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        val users = main.talkScreen!!.usersList!!
        fun names() = (0 until users.childCount).map { texts(users.getChildAt(it)).filter { text -> text.endsWith("1") } }
        // Both rows show their user's name, Bob's own too.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { names() == listOf(listOf("alice1"), listOf("bob01")) })
        val search = main.findViewById<View>(ViewIds.details_users_search)!!
        // The search lies below the page's buttons in its scrolled band: a finger drags the band up to it.
        AppTestSupport.reveal(search)
        AppTestSupport.tap(search)
        AppTestSupport.type(search, "ALI")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { names() == listOf(listOf("alice1")) })
        // Backspaces bring both users back; a text that no name holds leaves the empty text.
        repeat(3) { for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) search.rootView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DEL)) }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { names().size == 2 })
        AppTestSupport.type(search, "zz")
        AppTestSupport.advance()
        assertEquals(0, users.childCount)
        assertTrue("No users" in texts(main.talkScreen!!.usersPanel!!))
    }
}
