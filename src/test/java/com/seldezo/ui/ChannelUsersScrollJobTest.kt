package com.seldezo.ui

import android.view.View
import android.widget.ListView
import app.net.PacketParser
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
 * Bob owns the channel news, whose eleven other members are online. On a 360x640 phone he opens
 * news, drags its users list up with a finger, goes Back to the tabs and opens news again: the list
 * shows where he left it (PointUpdater keeps the list's place).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelUsersScrollJobTest {
    private val names = (1..11).map { "user%02d".format(it) }
    private val keys = names.associateWith { t7.CryptoImpl().generateKeys() }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for (name in names + "bob01") accounts.put(name, JSONObject().put("name", name).put("password", "secret99")
            .put("contacts", JSONArray()).put("channels", JSONArray().put("news")).put("requests", JSONArray())
            .apply { keys[name]?.let { put("public_key", it.publicKey.serialize()) } })
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject().put("news",
            JSONObject().put("name", "news").put("owner", "bob01").put("members", JSONArray(names + "bob01")))).toString())
    } }
    private val server by lazy { LocalServer(dataFile).start() }
    private val pipes = ArrayList<Socket>()

    @After
    fun tearDown() {
        pipes.forEach { it.close() }
        server.close()
        dataFile.delete()
    }

    private fun users(main: MainActivity): ListView {
        val users = main.talkScreen!!.usersList as ListView
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { users.adapter?.count == 12 && users.childCount > 0 })
        return users
    }

    @Test
    fun aChannelsUsersListKeepsItsPlaceWhenShownAgain() {
        for (name in names) {
            val pipe = Socket("127.0.0.1", server.snPort).also { pipes.add(it) }
            pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", name).toString().toByteArray(), name,
                null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, keys[name]))
            AppTestSupport.readPipe(pipe, keys[name]!!, CopyOnWriteArrayList<PacketParser>())
        }
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        var users = users(main)
        assertTrue(users.lastVisiblePosition < 11)
        // The list lies below the page's buttons in its scrolled band: a finger drags the band up to it, then drags the
        // list up within the band, slowly, so that it stops where the finger leaves it.
        AppTestSupport.reveal(users)
        val shown = android.graphics.Rect().also { users.getGlobalVisibleRect(it) }
        AppTestSupport.drag(users, shown.bottom - 10f, shown.top + 10f)
        val first = users.firstVisiblePosition
        val top = users.getChildAt(0).top
        assertTrue(first > 0 || top < 0)
        AppTestSupport.back(main)
        assertTrue(main.currentPage() !== main.talkScreen)
        val listed = users.adapter
        AppTestSupport.tapChannel(main, "news")
        users = users(main)
        // Reopened, the page lists its users again (a new adapter, which alone would start at the top).
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { users.adapter !== listed })
        AppTestSupport.idle()
        assertEquals(first to top, users.firstVisiblePosition to users.getChildAt(0).top)
        assertEquals(View.VISIBLE, users.visibility)
    }
}
