package com.seldezo.ui

import app.history5.BaseEntry
import com.facebook.internal.j0_2
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A text that Bob sent to the channel while Alice's app was away, which the server held for her,
 * reaches her channel page once a push advises her app to check its offline messages (#116, item 3).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class OfflineMessagesPushJobTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":["news"],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":[],"channels":["news"],"requests":[],"public_key":"${bobKeys.publicKey.serialize()}"}},
            "channels":{"news":{"name":"news","owner":"alice1","members":["alice1","bob01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()
    private val bob = Socket("127.0.0.1", server.snPort)
    private val received = CopyOnWriteArrayList<app.net.PacketParser>()

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    /** Bob's [json] on his pipe, to the server itself or to the location [at]. */
    private fun bobSends(json: JSONObject, at: String? = null) = bob.getOutputStream().write(j0_2.K(false, json.toString().toByteArray(), "bob01", at,
        null, true, null, null, "c${received.size}", 0, null, "r${received.size}", null, null, true, false, at?.let { "t" }, bobKeys))

    private fun bobGot(test: (JSONObject) -> Boolean) = AppTestSupport.waitFor { received.any { test(JSONObject(it.tag!!)) } }

    @Test
    fun aChannelTextSentWhileTheAppWasAwayShowsOnceAPushAdvisesTheCheck() {
        AppTestSupport.readPipe(bob, bobKeys, received)
        bobSends(JSONObject().put("command", "subscribe").put("did", "bob"))
        assertTrue(bobGot { it.has("location") })
        bobSends(JSONObject().put("command", "subscribe").put("channels", JSONArray().put("news")))
        assertTrue(bobGot { it.optString("name") == "news" })
        val news = received.map { JSONObject(it.tag!!) }.first { it.optString("name") == "news" }.getJSONArray("location").getString(0).substringBefore(' ')
        bobSends(JSONObject().put("command", "channel_text_message").put("message", "meet at six").put("id", System.currentTimeMillis())
            .put("sts", System.currentTimeMillis() / 1000), news)
        assertTrue(bobGot { it.optInt("recipients", -1) == 0 })
        val page = AppTestSupport.channelPageAfterSignIn(server.config(), "alice1", "secret99", "news").talkScreen!!
        fun texts() = page.historyController.historyList!!.adapter
            ?.let { adapter -> (0 until adapter.count).mapNotNull { ((adapter.getItem(it) as? HistoryListItem)?.message as? BaseEntry)?.text } }.orEmpty()
        AppTestSupport.advance()
        assertFalse("meet at six" in texts())
        Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(androidx.core.os.bundleOf("type" to "m")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "meet at six" in texts() })
    }
}
