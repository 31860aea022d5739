/*
 * Tests what a tap on a channel message's author picture does, plus one cache lookup. A
 * LocalServer running from a temporary JSON file holds three accounts that are all members of the
 * channel news. Each writer connects its own socket to the server's snPort and subscribes; bob01
 * then signs in through the UI and opens news, and the writer sends a text message there.
 * touchAuthorPicture returns once the picture of the row showing that text has been tapped. A tap
 * for alice1, a contact of bob01, opens her talk page; a tap for carol1, who is not, shows a toast
 * naming her while news stays open.
 */
package com.seldezo.ui

import android.view.View
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Alice, Bob's contact, and Carol, who is not, are members of his channel news and write on it from
 * their own pipes. On news's talk page Bob's finger on a message's author picture opens Alice's own
 * talk page, and tells that Carol is not his contact.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelAuthorPictureJobTest {
    /**
     * One key set per writing account, made first because the JSON below embeds their public keys
     * and send uses them; bob01 never writes on a pipe and gets none.
     */
    private val keys = listOf("alice1", "carol1").associateWith { t7.CryptoImpl().generateKeys() }
    /**
     * Lazy, so the keys exist before the file is written and the file exists before the server
     * reads it.
     */
    private val dataFile by lazy { File.createTempFile("server", ".json").apply { writeText("""{"accounts":{
        "alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":["news"],"requests":[],"public_key":"${keys.getValue("alice1").publicKey.serialize()}"},
        "carol1":{"name":"carol1","password":"secret99","contacts":[],"channels":["news"],"requests":[],"public_key":"${keys.getValue("carol1").publicKey.serialize()}"},
        "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news"],"requests":[]}},
        "channels":{"news":{"name":"news","owner":"bob01","members":["alice1","bob01","carol1"]}}}""") } }
    private val server by lazy { LocalServer(dataFile).start() }
    /**
     * Open writer sockets by account name, all closed in tearDown.
     */
    private val pipes = HashMap<String, Socket>()

    @After
    fun tearDown() {
        pipes.values.forEach(Socket::close)
        server.close()
        dataFile.delete()
    }

    /**
     * The two id strings both derive from json.hashCode(), so messages with different hashes get
     * different ids.
     */
    private fun send(from: String, json: JSONObject, route: String?) = pipes.getValue(from).getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), from,
        route, null, true, null, null, "c${json.hashCode()}", 0, null, "r${json.hashCode()}", null, null, false, false, null, keys.getValue(from)))

    /** [author] writes [text] on news, whose page Bob opened after his sign-in; a finger touches the message's author picture. Gives the main screen. */
    private fun touchAuthorPicture(author: String, text: String): MainActivity {
        // The writer's pipe is opened and subscribed before bob01 signs in, so it is ready when
        // the message is sent later.
        pipes[author] = Socket("127.0.0.1", server.snPort)
        send(author, JSONObject().put("command", "subscribe").put("did", author), null)
        // readPipe is given the writer's socket, its keys and a fresh list; the packets it
        // collects are not checked here.
        AppTestSupport.readPipe(pipes.getValue(author), keys.getValue(author), CopyOnWriteArrayList<PacketParser>())
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        // Waits until the talk screen shows news before the cast below, which throws if the
        // contact is not a Channel.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen!!.contact?.name == "news" })
        val news = main.talkScreen!!.contact as app.channel.Channel
        // The route is news's target location, which sends the message to the channel rather than
        // to one user.
        send(author, JSONObject().put("command", "text_message").put("message", text).put("id", 1), news.getTargetLocation().toString())
        val history = main.findViewById<android.widget.ListView>(ViewIds.details_history_list)!!
        // Only the list's attached child rows are searched, so the message row must be laid out. A
        // row matches when a shown TextView in it has exactly the text, and its thumbnail counts
        // only if shown.
        fun picture() = (0 until history.childCount).map(history::getChildAt).firstOrNull { row ->
            AppTestSupport.views(row).any { it.isShown && (it as? android.widget.TextView)?.text?.toString() == text }
        }?.findViewById<View>(ViewIds.thumbnail)?.takeIf { it.isShown }
        // picture() is evaluated again for the tap because the list can rebind its rows between
        // calls.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { picture() != null })
        AppTestSupport.tap(picture()!!)
        return main
    }

    @Test
    fun aTouchOnAChannelMessagesAuthorPictureOpensTheAuthorsPage() {
        val main = touchAuthorPicture("alice1", "gate 4 is open")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen!!.contact?.name == "alice1" })
    }

    @Test
    fun aTouchOnTheAuthorPictureOfSomeoneWhoIsNoContactTellsSo() {
        val main = touchAuthorPicture("carol1", "gate 5 is shut")
        // Reads the text from the toast's custom view if it has a ViewIds.text child, otherwise
        // the plain toast text; null means no toast yet.
        fun toast() = ShadowToast.getLatestToast()?.let { it.view?.findViewById<android.widget.TextView>(ViewIds.text)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { toast() != null })
        // The expected text is the language manager's string with %user% replaced by carol1, so
        // the check holds in whatever language is loaded.
        assertEquals(AppServices.languageManager.getString("toast_user_not_contact_user").replace("%user%", "carol1"), toast())
        // The tap leaves the channel page open.
        assertEquals("news", main.talkScreen!!.contact?.name)
    }

    @Test
    fun anAvatarCacheMadeWithRoomKeepsThePicturePutInIt() {
        // The cache role of the store, made with room for two pictures, finds a picture put in it.
        val cache = app.account.ResultStore(2, 0)
        val picture = app.account.RefCountedSource(null, "alice1", 1)
        cache.putEntry(0, 0, "alice1", picture)
        // === requires the very object put in, not an equal one.
        assertTrue(cache.get2(0, 0, "alice1", null) === picture)
    }
}
