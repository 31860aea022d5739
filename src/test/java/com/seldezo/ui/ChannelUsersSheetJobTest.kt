package com.seldezo.ui

import android.view.View
import app.net.PacketParser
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
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob owns the channel news, of which Alice is a member, signed in on her own pipe. Bob signs in
 * from the launcher on a 360x640 phone and taps news on the channels tab: its talk page lists its
 * users online, as the server tells them.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelUsersSheetJobTest {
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
    private val pipes = ArrayList<Socket>()

    @After
    fun tearDown() {
        pipes.forEach { it.close() }
        server.close()
        dataFile.delete()
    }

    private fun texts(view: View): List<String> = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    @Test
    fun aChannelsTalkPageListsItsUsersOnline() {
        val received = CopyOnWriteArrayList<PacketParser>()
        val pipe = Socket("127.0.0.1", server.snPort).also { pipes.add(it) }
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "alice").toString().toByteArray(), "alice1",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, aliceKeys))
        AppTestSupport.readPipe(pipe, aliceKeys, received)
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        // The channel's page lists its users online: Alice and Bob (his own row).
        val users = main.talkScreen!!.usersList!!
        fun row(name: String) = (0 until users.childCount).map(users::getChildAt).firstOrNull { name in texts(it) }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row("alice1") != null && users.childCount == 2 })
    }
}
