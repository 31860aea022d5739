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
import org.robolectric.shadows.ShadowAlarmManager
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A text that Bob sent to the channel while Alice's app was away, which the server held for her,
 * reaches her channel page once a push advises her app to check its offline messages.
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
    private fun bobSends(json: JSONObject, at: String? = null) = bob.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), "bob01", at,
        null, true, null, null, "c${received.size}", 0, null, "r${received.size}", null, null, true, false, at?.let { "t" }, bobKeys))

    private fun bobGot(test: (JSONObject) -> Boolean) = AppTestSupport.waitFor { received.any { test(JSONObject(it.tag!!)) } }

    /** Bob subscribes to the news channel; gives its location. */
    private fun bobInNews(): String {
        AppTestSupport.readPipe(bob, bobKeys, received)
        bobSends(JSONObject().put("command", "subscribe").put("did", "bob"))
        assertTrue(bobGot { it.has("location") })
        bobSends(JSONObject().put("command", "subscribe").put("channels", JSONArray().put("news")))
        assertTrue(bobGot { it.optString("name") == "news" })
        return received.map { JSONObject(it.tag!!) }.first { it.optString("name") == "news" }.getJSONArray("location").getString(0).substringBefore(' ')
    }

    /** Bob's [text] to the news channel at [news], which the server holds for the members away. */
    private fun bobTextsNews(news: String, text: String) {
        bobSends(JSONObject().put("command", "channel_text_message").put("message", text).put("id", System.currentTimeMillis())
            .put("sts", System.currentTimeMillis() / 1000), news)
        assertTrue(bobGot { it.optInt("recipients", -1) == 0 })
    }

    private fun texts(page: TalkScreen) = page.historyController.historyList!!.adapter
        ?.let { adapter -> (0 until adapter.count).mapNotNull { ((adapter.getItem(it) as? HistoryListItem)?.message as? BaseEntry)?.text } }.orEmpty()

    @Test
    fun aChannelTextSentWhileTheAppWasAwayShowsOnceAPushAdvisesTheCheck() {
        val news = bobInNews()
        bobTextsNews(news, "meet at six")
        val page = AppTestSupport.channelPageAfterSignIn(server.config(), "alice1", "secret99", "news").talkScreen!!
        AppTestSupport.advance()
        assertFalse("meet at six" in texts(page))
        Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(androidx.core.os.bundleOf("type" to "m")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "meet at six" in texts(page) })
    }

    /**
     * The network drops Alice's connection twice while her app runs: as the phone's clock goes on (its alarms going off as it
     * reaches them), her app signs in again by itself each time, and a push's check then brings what Bob sent meanwhile.
     */
    @Test
    fun aDroppedConnectionComesBackAndThenReceivesWhatWasHeld() {
        ShadowAlarmManager.setAutoSchedule(true)
        val news = bobInNews()
        val page = AppTestSupport.channelPageAfterSignIn(server.config(), "alice1", "secret99", "news").talkScreen!!
        for (away in listOf(null, "back at seven")) {
            server.drop("alice1")
            assertTrue(AppTestSupport.waitFor { !server.isSignedIn("alice1") })
            away?.let { bobTextsNews(news, it) }
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { server.isSignedIn("alice1") && !AppTestSupport.component.chatSessionProvider.get().isSignInPending() })
        }
        Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(androidx.core.os.bundleOf("type" to "m")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "back at seven" in texts(page) })
    }
}
