package app.history

import android.view.MotionEvent
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account3.AccountManager2
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.history3.MessageStore
import app.messages.VoiceController
import app.net.PacketParser
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import com.seldezo.ui.CarModeActivity
import com.seldezo.ui.HistoryListItem
import com.seldezo.ui.MainActivity
import com.seldezo.ui.history.HistoryActivity
import com.seldezo.ui.overlay.OverlayButton
import io.github.jaredmdobson.concentus.OpusDecoder
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Alice signs in on the sign-in screen at the local server and talks while her microphone hears a
 * tone. Bob, her contact and a member of their channel "crew", is a client on his own pipe (as in
 * MessagesJobTest): what reaches him is read with the client's PacketParser.
 */
@RunWith(AppTestRunner::class)
class VoiceTalkJobTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for ((name, contact) in listOf("alice1" to "bob01", "bob01" to "alice1")) accounts.put(name, JSONObject().put("name", name)
            .put("password", "secret99").put("contacts", JSONArray().put(contact)).put("channels", JSONArray().put("crew")).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        val crew = JSONObject().put("owner", "alice1").put("options", 0).put("members", JSONArray().put("alice1").put("bob01"))
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject().put("crew", crew.put("name", "crew"))).toString())
    }
    internal val server = LocalServer(dataFile).start()
    private val bob = Socket("127.0.0.1", server.snPort)
    private val received = CopyOnWriteArrayList<PacketParser>()

    @Before
    fun signIn() {
        bob.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
        AppTestSupport.readPipe(bob, bobKeys, received, jsonOnly = false)
        var phase = 0.0
        // Alice's microphone hears the tone as a device's does: from a recording's first read on, its samples come at its
        // rate; a read waits for those it asks for, and a late one gets those heard meanwhile, up to the recorder's buffer.
        var heard: Pair<android.media.AudioRecord, Long>? = null
        var taken = 0L
        val microphone = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                val (record, start) = heard!!
                fun samples() = (System.nanoTime() - start) / 1000 * record.sampleRate / 1_000_000
                val lost = samples() - taken - android.media.AudioRecord.getMinBufferSize(record.sampleRate, record.channelConfiguration, record.audioFormat) / 2
                if (lost > 0) taken += lost.also { phase += 0.35 * it }
                while (samples() < taken + sizeInShorts) Thread.sleep(1)
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * Math.sin(phase)).toInt().toShort().also { phase += 0.35 }
                taken += sizeInShorts
                return sizeInShorts
            }
        }
        ShadowAudioRecord.setSourceProvider { record ->
            if (heard?.first !== record) heard = (record to System.nanoTime()).also { taken = 0 }
            microphone
        }
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && bobContact().getLocation() != null && crew() != null && aliceStatus() != null })
    }

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    // The waits look the session and the lists up each time: a lambda that captures them breaks the runner.
    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun bobContact() = contacts().findUserByName("bob01") as Contact

    private fun crew() = contacts().findChannel("crew")

    private fun voice() = AppTestSupport.component.voiceControllerProvider.get() as VoiceController

    private fun json(packet: PacketParser) = if (packet.contentType == 0) JSONObject(packet.tag!!) else null

    private fun aliceStatus() = received.firstNotNullOfOrNull { json(it)?.takeIf { json -> json.optString("username") == "alice1" } }

    private fun ended(from: Int) = received.drop(from).any { json(it)?.optString("command") == "message_end" }

    /** Holds the talk for [millis] of real time while the main looper runs as in the waits. */
    private fun hold(millis: Long) {
        val end = System.currentTimeMillis() + millis
        AppTestSupport.waitFor(AppTestSupport::advance) { System.currentTimeMillis() >= end }
    }

    /**
     * The voice message that reached Bob since [from]: its command goes to [to], and its packets
     * follow in order and decode to the tone. Returns their count.
     */
    private fun assertToneReachedBob(from: Int, to: String): Int {
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ended(from) })
        val packets = received.drop(from)
        val message = packets.mapNotNull(::json).single { it.optString("command") == "message" }
        assertEquals(to, message.getString("to"))
        val audio = packets.filter { it.contentType == 1 && it.mediaId == message.getString("message_id").toInt() }
        assertTrue(audio.size >= 5)
        assertEquals(audio.indices.toList(), audio.map { it.packetId })
        val decoder = OpusDecoder(16000, 1)
        for (packet in audio) {
            val data = packet.payload!!
            val samples = ShortArray(1920)
            val count = decoder.decode(data, 0, data.size, samples, 0, samples.size, false)
            assertTrue(samples.take(count).maxOf { Math.abs(it.toInt()) } > 1000)
        }
        return audio.size
    }

    /**
     * Talks to [contact] on its history screen, as its talk button does, and checks what reached Bob and what Alice keeps;
     * then [leave]s the screen, or keeps it open.
     */
    private fun talkOnHistoryScreen(contact: Contact, leave: Boolean = false) {
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(contact)
        val controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        val screen = controller.get()
        val from = received.size
        val before = System.currentTimeMillis()
        screen.viewModel.onTalkPress()
        hold(5500)
        screen.viewModel.onTalkRelease()
        assertToneReachedBob(from, contact.name!!)
        // Alice's history keeps the talk at the time that the server gave it.
        val kept = (AppTestSupport.component.messageStoreProvider.get() as MessageStore).loadMessages(contact, 10, null, null, 1, null, null)!!.items.single { it.getType() == 1 }
        assertTrue(kept.time in before..System.currentTimeMillis())
        if (leave) controller.pause().stop().destroy()
    }

    /** Counts the bytes that reach the speaker (AudioTrack) from now on. */
    internal fun playedBytes() = java.util.concurrent.atomic.AtomicInteger().also { played ->
        org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener { _, data, _ -> played.addAndGet(data.size) }
    }

    /** The history screen's rows of finished talks. */
    private fun voiceRows(screen: HistoryActivity) =
        screen.viewModel.state.value.items.flatMap { it.items }.filterIsInstance<app.history.viewstate.CompletedVoiceHistoryItemViewState>()

    private fun words(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { words(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Bob answers with the sound of Alice's last talk, as his own message to [to] at its location
     * [alice] (Alice's own by default): its command, its packets, [beforeEnd] and its end, unless it has [noEnd].
     */
    private fun bobTalksBack(to: String = "alice1", alice: String = aliceStatus()!!.getJSONArray("location").getString(0), noEnd: Boolean = false, beforeEnd: () -> Unit = {}) {
        val talk = received.mapNotNull(::json).last { it.optString("command") == "message" }
        val audio = received.filter { it.contentType == 1 && it.mediaId == talk.getString("message_id").toInt() }
        val id = 4242
        val out = bob.getOutputStream()
        out.write(j0_2.requestPacket(false, JSONObject(talk.toString()).put("message_id", "$id").put("to", to).toString().toByteArray(), "bob01", alice, null, true,
            null, null, "c3", 0, null, "r3", null, null, true, false, "m", bobKeys))
        // A voice packet: its size, the message id and its index (little endian), then the sound.
        for ((index, packet) in audio.withIndex()) out.write(byteArrayOf(packet.payload!!.size.toByte(), (packet.payload!!.size shr 8).toByte(),
            id.toByte(), (id shr 8).toByte(), 0, 0, index.toByte(), (index shr 8).toByte()) + packet.payload!!)
        beforeEnd()
        if (noEnd) return
        out.write(j0_2.requestPacket(false, JSONObject().put("command", "message_end").put("message_id", id).put("size", audio.size).toString().toByteArray(), "bob01", alice,
            null, true, null, null, "c4", 0, null, "r4", null, null, true, false, null, bobKeys))
    }

    @Test
    fun aTalkToAContactReachesItAsTheRecordedSoundAndIsKeptAtItsTime() {
        talkOnHistoryScreen(bobContact())
        bobTalksBack()
        // The talk page shows Alice's talk as her own, at its length, no longer recording, and Bob's
        // answer, which it picks for playback, as his, at its length, no longer receiving.
        val page = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")
        val main = Robolectric.buildActivity(MainActivity::class.java, page).setup().get()
        val list = main.talkScreen!!.historyController.historyList!!
        fun talks() = (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? HistoryListItem)?.message?.takeIf { message -> message.getType() == 1 } }
        val player = AppTestSupport.component.messagePlayerProvider.get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { list.adapter != null && talks().size == 2 && talks().any { it.isIncoming() && player.getMessage() == it } })
        main.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST)); layout(0, 0, 720, measuredHeight) }
        val rows = (0 until list.childCount).mapNotNull { (list.adapter.getItem(list.firstVisiblePosition + it) as? HistoryListItem)?.message?.takeIf { message -> message.getType() == 1 }?.to(words(list.getChildAt(it))) }
        val (own, answer) = rows.partition { !it.first.isIncoming() }.let { it.first.single() to it.second.single() }
        val strings = AppServices.languageManager
        assertTrue(own.second.toString(), own.second.containsAll(listOf(strings.getString("contacts_you"), app.clock.Clock.formatDuration(own.first.duration.toLong(), true)))
            && "bob01" !in own.second && strings.getString("history_recording") !in own.second)
        assertTrue(answer.second.toString(), answer.second.containsAll(listOf("bob01", app.clock.Clock.formatDuration(answer.first.duration.toLong(), true)))
            && answer.first.duration == own.first.duration && strings.getString("history_receiving") !in answer.second)
    }

    @Test
    fun bobsTalkPlaysOnAlicesSpeakerAsItArrivesAndTheRouteThenReportsItEnded() {
        val played = playedBytes()
        // Alice leaves the history screen after her talk: under the test's looper, its talk button's
        // receiving ring would turn without end while Bob's talk arrives.
        talkOnHistoryScreen(bobContact(), leave = true)
        val before = played.get()
        // Bob's packets play before his talk has ended; once it has, neither talk is live any more.
        bobTalksBack(beforeEnd = { assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - before > 100_000 }) })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !voice().isPlaying() && !voice().isLive() })
        assertFalse(voice().isTalking())
    }

    @Test
    fun bobsTalkWhoseEndNeverComesEndsOnceItHasBeenSilentForTenSecondsAndIsKeptEnded() {
        talkOnHistoryScreen(bobContact(), leave = true)
        val sent = android.os.SystemClock.elapsedRealtime()
        bobTalksBack(noEnd = true)
        val store = AppTestSupport.component.messageStoreProvider.get() as MessageStore
        fun talk() = store.loadMessages(bobContact(), 10, null, null, 1, null, null)!!.items.firstOrNull { it.getType() == 1 && it.isIncoming() }
        // Alice's app ends it once it has been silent for ten seconds: it is kept ended, and neither plays nor is live.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { talk()?.isInProgress() == false && !voice().isPlaying() && !voice().isLive() })
        assertTrue(android.os.SystemClock.elapsedRealtime() - sent >= 10_000)
    }

    @Test
    fun afterATalkWasReceivedThePanelsPlayButtonPlaysItAndEachHistoryRowPlaysItsTalk() {
        val played = playedBytes()
        talkOnHistoryScreen(bobContact())
        bobTalksBack()
        // The talk page picks Bob's answer for playback, held at its start, and the panel's play button plays it.
        val page = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")
        val play = Robolectric.buildActivity(MainActivity::class.java, page).setup().get().talkScreen!!.historyController.playButton!!
        val player = AppTestSupport.component.messagePlayerProvider.get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { player.getMessage()?.isIncoming() == true && !player.isPlaying() && play.visibility == View.VISIBLE && !voice().isPlaying() })
        val picked = played.get()
        play.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - picked > 100_000 })
        // On the history screen, a tap on each row plays its talk, Bob's and Alice's, each time it is tapped once the last one
        // (or Bob's talk as it arrived) has played.
        val screen = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        fun rows() = voiceRows(screen)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows().size == 2 })
        for (row in rows() + rows()) {
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !player.isPlaying() && !voice().isPlaying() })
            val before = played.get()
            screen.viewModel.onPlayClick(row)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - before > 100_000 })
        }
    }

    @Test
    fun aHistoryRowTappedWhileTheLastTalkStillPlaysPlaysItsOwnTalk() {
        val played = playedBytes()
        talkOnHistoryScreen(bobContact())
        bobTalksBack()
        val screen = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        fun rows() = voiceRows(screen)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows().size == 2 })
        val player = AppTestSupport.component.messagePlayerProvider.get()
        // Each tap comes while the talk tapped before it is still playing (the first once Bob's talk has played as it
        // arrived); the new one plays all the same.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !voice().isPlaying() })
        var before = 0
        for (row in rows() + rows()) {
            before = played.get()
            screen.viewModel.onPlayClick(row)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - before > 30_000 && player.isPlaying() })
        }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - before > 150_000 })
    }

    @Test
    fun aTalkToAChannelReachesItsOtherMemberAsTheRecordedSoundAndIsKeptAtItsTime() = talkOnHistoryScreen(crew()!!)

    @Test
    fun anotherMembersTalkToTheChannelReachesAliceAsTheChannelsAndIsKeptUnderItAsHis() {
        val played = playedBytes()
        talkOnHistoryScreen(crew()!!, leave = true)
        val before = played.get()
        // Bob talks to the channel at its location: the server hands the talk on to its members, and it plays.
        bobTalksBack("crew", crew()!!.getTargetLocation().toString())
        val store = AppTestSupport.component.messageStoreProvider.get() as MessageStore
        fun talks(contact: Contact) = store.loadMessages(contact, 10, null, null, 1, null, null)!!.items.filter { it.getType() == 1 && it.isIncoming() }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { talks(crew()!!).isNotEmpty() && played.get() - before > 100_000 })
        assertEquals(emptyList<Any>(), talks(bobContact()))
        // Alice keeps it as Bob's, and the channel's talk page, opened afterwards, names him on its row.
        assertEquals("bob01", talks(crew()!!).single().user?.name)
        val page = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.seldezo.activateContact", true)
            .putExtra("com.seldezo.name", "crew").putExtra("com.seldezo.channel", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, page).setup().get()
        val list = main.talkScreen!!.historyController.historyList!!
        fun incoming() = (0 until (list.adapter?.count ?: 0)).mapNotNull { (list.adapter.getItem(it) as? HistoryListItem)?.message?.takeIf { message -> message.getType() == 1 && message.isIncoming() } }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { incoming().size == 1 })
        main.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST)); layout(0, 0, 720, measuredHeight) }
        val row = (0 until list.childCount).single { (list.adapter.getItem(list.firstVisiblePosition + it) as? HistoryListItem)?.message === incoming().single() }
        val words = words(list.getChildAt(row))
        assertTrue(words.toString(), "bob01" in words && "crew" !in words)
    }

    @Test
    fun aShortTapAsTheFirstTalkAfterTheSignInAndAHoldAfterItEachEndWithTheAppNoLongerTalking() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val page = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")
        val button = Robolectric.buildActivity(MainActivity::class.java, page).setup().get().talkScreen!!.talkButton
        fun touch(action: Int) {
            val now = android.os.SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0))
            AppTestSupport.idle()
        }
        // Alice taps the page's talk button very briefly: the talk starts and ends at once.
        touch(MotionEvent.ACTION_DOWN)
        assertTrue(voice().isTalking())
        touch(MotionEvent.ACTION_UP)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !voice().isTalking() && !voice().isSending() })
        // Then she holds it: the talk reaches Bob, and the app is no longer talking once she lets go.
        val from = received.size
        touch(MotionEvent.ACTION_DOWN)
        hold(1500)
        touch(MotionEvent.ACTION_UP)
        assertToneReachedBob(from, "bob01")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !voice().isTalking() && !voice().isSending() })
    }

    @Test
    fun aTalkPageOpenedBeforeAnyTalkPlaysTheTalksThatArriveAndThosePickedWithItsButtonsAndNoOtherOnItsOwn() {
        val played = playedBytes()
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val page = openPage("bob01")
        val button = page.talkButton
        fun touch(action: Int) {
            val now = android.os.SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, button.width / 2f, button.height / 2f, 0))
            AppTestSupport.idle()
        }
        // Alice talks to Bob on the page, and his answer plays as it arrives.
        val from = received.size
        touch(MotionEvent.ACTION_DOWN)
        hold(4000)
        touch(MotionEvent.ACTION_UP)
        assertToneReachedBob(from, "bob01")
        val live = played.get()
        bobTalksBack()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - live > 100_000 && !voice().isPlaying() && !voice().isLive() })
        // The page's reloads (the session's timed ones among them) pick a talk, but play none by themselves.
        val player = AppTestSupport.component.messagePlayerProvider.get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { player.getMessage() != null })
        val quiet = played.get()
        hold(3000)
        assertEquals(quiet, played.get())
        // The panel's play plays the picked talk, the page's last.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !player.isPlaying() })
        val before = played.get()
        page.historyController.playButton!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - before > 30_000 })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !player.isPlaying() })
        val after = played.get()
        hold(3000)
        assertEquals(after, played.get())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneThePanelsBarShowsAndItsPlayPreviousAndNextPlayThePagesTalksInTurn() {
        val page = pageAfterTalks(3)
        val controls = page.historyController
        val player = AppTestSupport.component.messagePlayerProvider.get()
        fun talks() = shown(page).filter { it.getType() == 1 }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { talks().size == 3 && player.getMessage() != null })
        for (button in listOf(controls.playButton!!, controls.previousButton!!, controls.nextButton!!)) assertTrue(button.isShown && button.width > 0 && button.height > 0)
        // The talks that play, by their place on the page, each once as it starts.
        val played = ArrayList<Int>()
        fun watch(until: () -> Boolean) = assertTrue(played.toString(), AppTestSupport.waitFor(AppTestSupport::advance) {
            if (player.isPlaying()) talks().indexOf(player.getMessage()).let { if (played.lastOrNull() != it) played.add(it) }
            until()
        })
        // Play plays the picked talk, the last; previous the one before the talk that plays, twice; next the one after it,
        // and playback goes on by itself to the page's last talk, which then ends; the talks stay on the page.
        for ((button, talk) in listOf(controls.playButton to 2, controls.previousButton to 1, controls.previousButton to 0, controls.nextButton to 1)) {
            AppTestSupport.tap(button!!)
            watch { played.lastOrNull() == talk }
        }
        watch { played.size == 5 && !player.isPlaying() }
        assertEquals(listOf(2, 1, 0, 1, 2), played)
        assertEquals(3, talks().size)
    }

    @Test
    fun afterAPlayThroughThatEndsWithNoTalkHeldThePanelsPlayPlaysTheLastTalk() {
        val played = playedBytes()
        val page = pageAfterTalks(1)
        val player = AppTestSupport.component.messagePlayerProvider.get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { talkIds(page).size == 1 && player.getMessage() != null })
        AppTestSupport.tap(page.historyController.playButton!!)
        // The talk plays to its end, which leaves the player holding none; Play then plays it again.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() > 30_000 && player.getMessage() == null })
        val before = played.get()
        AppTestSupport.tap(page.historyController.playButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() - before > 30_000 })
    }

    /** Alice talks to Bob [count] times on his history screen, then opens his talk page. */
    internal fun pageAfterTalks(count: Int): com.seldezo.ui.TalkScreen {
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(bobContact())
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        repeat(count) {
            val from = received.size
            history.get().viewModel.onTalkPress()
            hold(2000)
            history.get().viewModel.onTalkRelease()
            assertToneReachedBob(from, "bob01")
        }
        history.pause().stop().destroy()
        return openPage("bob01")
    }

    /** The ids of the talks that [page] shows now. */
    internal fun talkIds(page: com.seldezo.ui.TalkScreen) = shown(page).filter { it.getType() == 1 }.map { it.id }

    /** The check box of the row that shows the talk [id] on [page], or null while no row shows it. */
    internal fun checkOf(page: com.seldezo.ui.TalkScreen, id: String?): android.widget.CheckBox? {
        val list = page.historyController.historyList!!
        val row = (0 until list.childCount).firstOrNull { (list.adapter.getItem(list.firstVisiblePosition + it) as? HistoryListItem)?.message?.id == id }
        return row?.let { list.getChildAt(it).findViewById(app.R.id.check) }
    }

    /** Whether each of [buttons] that shows lies within the screen's width and overlaps none of the others. */
    private fun whole(buttons: List<View>): Boolean {
        val shown = buttons.filter { it.isShown }.map { button ->
            val at = IntArray(2).also(button::getLocationOnScreen)
            android.graphics.Rect(at[0], at[1], at[0] + button.width, at[1] + button.height)
        }
        val width = buttons.first().rootView.width
        return shown.isNotEmpty() && shown.all { it.left >= 0 && it.right <= width && !it.isEmpty } && shown.none { a -> shown.any { b -> a !== b && android.graphics.Rect.intersects(a, b) } }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    fun onANarrowPhoneEachButtonOfTheTalkPagesFirstRowAndOfItsBarShowsWholeInEitherMode() {
        val page = pageAfterTalks(1)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { talkIds(page).size == 1 })
        val row = page.talkButton.rootView.findViewById<View>(app.R.id.details_button_alert)!!.parent as ViewGroup
        val controls = page.historyController
        fun bar() = listOf(controls.previousButton!!, controls.playButton!!, controls.pauseButton!!, controls.stopButton!!, controls.nextButton!!,
            controls.speedButton!!, controls.editButton!!, controls.deleteButton!!, controls.deleteCancelButton!!)
        assertTrue(whole((0 until row.childCount).map(row::getChildAt)))
        assertTrue(whole(bar()))
        AppTestSupport.tap(controls.editButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { controls.deleteButton!!.isShown })
        assertTrue(whole(bar()))
    }

    /** Opens the talk page of [name] on Alice's main screen, as a tap on its row does. */
    internal fun openPage(name: String, channel: Boolean = false): com.seldezo.ui.TalkScreen {
        val page = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.seldezo.activateContact", true)
            .putExtra("com.seldezo.name", name).putExtra("com.seldezo.channel", channel)
        return Robolectric.buildActivity(MainActivity::class.java, page).setup().get().talkScreen!!
    }

    /** The messages of the rows that [page] shows now. */
    private fun shown(page: com.seldezo.ui.TalkScreen) = page.historyController.historyList!!.adapter
        ?.let { adapter -> (0 until adapter.count).mapNotNull { (adapter.getItem(it) as? HistoryListItem)?.message as? app.history5.BaseEntry } }.orEmpty()

    /** How many texts Bob has sent: each goes with its own request ids (cid, rid), as his app gives them. */
    private var texts = 0

    /** Bob's text [text] to Alice, at her location, or as [command] to the channel at its location [at]. */
    internal fun bobTexts(text: String, command: String = "text_message", at: String = aliceStatus()!!.getJSONArray("location").getString(0)) {
        val json = JSONObject().put("command", command).put("message", text).put("id", System.currentTimeMillis()).put("sts", System.currentTimeMillis() / 1000)
        bob.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), "bob01", at, null, true,
            null, null, "c5${++texts}", 0, null, "r5$texts", null, null, true, false, "t", bobKeys))
    }

    /** Bob's location at the address [place] to Alice, at her location, as his app's send_location carries it. */
    internal fun bobSendsLocation(place: String) {
        val json = JSONObject().put("command", "send_location").put("rgl", place).put("latitude", 48.85).put("longitude", 2.35).put("acc", 10.0)
            .put("to", "alice1").put("id", System.currentTimeMillis()).put("sts", System.currentTimeMillis() / 1000)
        bob.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), "bob01", aliceStatus()!!.getJSONArray("location").getString(0), null, true,
            null, null, "c6", 0, null, "r6", null, null, true, false, "l", bobKeys))
    }

    @Test
    fun bobsOpenTalkPageShowsBothSidesTextsAndTalksAsTheyAreSentAndReceived() {
        val page = openPage("bob01")
        fun shows(incoming: Boolean, test: (app.history5.BaseEntry) -> Boolean) =
            AppTestSupport.waitFor(AppTestSupport::advance) { shown(page).any { it.isIncoming() == incoming && test(it) } }
        page.historyController.textingEditText!!.setText("hello bob")
        AppTestSupport.idle()
        page.historyController.sendButton!!.performClick()
        assertTrue(shows(false) { it.text?.startsWith("hello bob") == true })
        bobTexts("hello alice")
        assertTrue(shows(true) { it.text == "hello alice" })
        talkOnHistoryScreen(bobContact(), leave = true)
        assertTrue(shows(false) { it.getType() == 1 })
        bobTalksBack()
        assertTrue(shows(true) { it.getType() == 1 })
    }

    @Test
    fun theChannelsOpenTalkPageShowsAMembersTalkAsItArrives() {
        val page = openPage("crew", channel = true)
        talkOnHistoryScreen(crew()!!, leave = true)
        bobTalksBack("crew", crew()!!.getTargetLocation().toString())
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown(page).any { it.isIncoming() && it.getType() == 1 } })
    }

    @Test
    fun theChannelsOpenTalkPageShowsAMembersTextAsItArrivesOnARowThatNamesHimAndWhenHeSentIt() {
        val page = openPage("crew", channel = true)
        fun now() = app.clock.Clock.formatTime(app.clock.Clock.toLocalTime(System.currentTimeMillis()))
        val sent = now()
        bobTexts("meet at six", "channel_text_message", crew()!!.getTargetLocation().toString())
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown(page).any { it.isIncoming() && it.text == "meet at six" } })
        val shownAt = now()
        val list = page.historyController.historyList!!
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, list.measuredHeight)
        val row = (0 until list.childCount).single { (list.adapter.getItem(list.firstVisiblePosition + it) as? HistoryListItem)?.message?.text == "meet at six" }
        val words = words(list.getChildAt(row))
        assertTrue(words.toString(), "bob01" in words && "crew" !in words && (sent in words || shownAt in words))
    }

    @Test
    fun twoTextsThatAMemberSendsToTheOpenChannelPageWithinASecondBothShow() {
        val page = openPage("crew", channel = true)
        bobTexts("Boat one is in", "channel_text_message", crew()!!.getTargetLocation().toString())
        bobTexts("Boat two is in", "channel_text_message", crew()!!.getTargetLocation().toString())
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown(page).map { it.text }.containsAll(listOf("Boat one is in", "Boat two is in")) })
    }

    @Test
    fun aMembersTalkShownOnTheOpenChannelPageIsShownEndedWhenItEnds() {
        val played = playedBytes()
        val page = openPage("crew", channel = true)
        talkOnHistoryScreen(crew()!!, leave = true)
        val before = played.get()
        val list = page.historyController.historyList!!
        val receiving = AppServices.languageManager.getString("history_receiving")
        // The words of Bob's talk row as the page shows it now.
        fun row() = (0 until list.childCount).firstOrNull { (list.adapter.getItem(list.firstVisiblePosition + it) as? HistoryListItem)?.message
            ?.let { message -> message.getType() == 1 && message.isIncoming() } == true }?.let { words(list.getChildAt(it)) }.orEmpty()
        // While Bob talks to the channel, his row shows him receiving and his talk plays.
        bobTalksBack("crew", crew()!!.getTargetLocation().toString(), beforeEnd = {
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { receiving in row() && played.get() - before > 100_000 })
        })
        // Once it has ended, the row shows it at its length, named after him, with the page's clock standing still (none of
        // the page's timed refreshes redraws it).
        val store = AppTestSupport.component.messageStoreProvider.get() as MessageStore
        fun talk() = store.loadMessages(crew()!!, 10, null, null, 1, null, null)!!.items.single { it.getType() == 1 && it.isIncoming() }
        assertTrue(AppTestSupport.waitFor { !talk().isInProgress() && app.clock.Clock.formatDuration(talk().duration.toLong(), true) in row() })
        assertTrue(row().toString(), "bob01" in row() && receiving !in row())
    }

    private fun overlayOfBob() = Shadow.extract<ShadowWindowManagerImpl>(RuntimeEnvironment.getApplication().getSystemService("window")).views
        .firstOrNull { it is OverlayButton && it.visibility == View.VISIBLE && ArrayList<View>().apply { it.findViewsWithText(this, "bob01", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }

    private fun tap(view: View) {
        val now = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun aTapOnTheRecentContactsOverlayStartsATalkToItsContactAndTheNextTapEndsIt() {
        // Alice turns the overlay on on its PTT button's settings screen and writes to Bob, who answers.
        ShadowSettings.setCanDrawOverlays(true)
        val button = (AppServices.pttButtonsProvider.get() as app.account2.ButtonRegistry).getButtons(null).first { it.getType() == app.account2.ButtonType.RecentOverlay }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.seldezo.ui.PttButtonConfigureActivity::class.java).putExtra("buttonId", button.id)
        val settings = Robolectric.buildActivity(com.seldezo.ui.PttButtonConfigureActivity::class.java, intent).setup().get()
        ((settings.findViewById<android.view.ViewGroup>(app.resources.ViewIds.buttonSpecific)!!.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as androidx.appcompat.widget.SwitchCompat).performClick()
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(bobContact())
        Robolectric.buildActivity(HistoryActivity::class.java).setup().get().viewModel.onSendText("hello bob")
        val reply = JSONObject().put("command", "text_message").put("message", "hello alice").put("id", System.currentTimeMillis()).put("sts", System.currentTimeMillis() / 1000)
        bob.getOutputStream().write(j0_2.requestPacket(false, reply.toString().toByteArray(), "bob01", aliceStatus()!!.getJSONArray("location").getString(0), null, true,
            null, null, "c2", 0, null, "r2", null, null, true, false, "t", bobKeys))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { overlayOfBob() != null })

        val from = received.size
        tap(overlayOfBob()!!)
        assertTrue(voice().isSending())
        hold(1500)
        tap(overlayOfBob()!!)
        assertFalse(voice().isSending())
        assertToneReachedBob(from, "bob01")
    }

    /** Touches the car mode screen with the events (time, action, x, y) of one gesture. */
    private fun touch(screen: CarModeActivity, vararg events: List<Number>) {
        val down = android.os.SystemClock.uptimeMillis()
        for ((time, action, x, y) in events) screen.onTouchEvent(MotionEvent.obtain(down, time.toLong() + down, action.toInt(), x.toFloat(), y.toFloat(), 0))
    }

    @Test
    fun carModesTapTalksItsFlingsSwitchTheRecentContactOrOpenTheMapAndItsDoubleTapTogglesTheStatus() {
        // Alice opens car mode on the channel: a tap starts a talk to it, and the next tap ends it.
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(crew())
        val screen = Robolectric.buildActivity(CarModeActivity::class.java).setup().get()
        AppTestSupport.idle()
        assertEquals("crew", screen.contactName.text.toString())
        val from = received.size
        touch(screen, listOf(0, MotionEvent.ACTION_DOWN, 300, 500), listOf(40, MotionEvent.ACTION_UP, 300, 500))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { voice().isSending() })
        hold(1500)
        touch(screen, listOf(0, MotionEvent.ACTION_DOWN, 300, 500), listOf(40, MotionEvent.ACTION_UP, 300, 500))
        assertToneReachedBob(from, "crew")

        // She writes to Bob, who becomes her latest recent contact, the channel the one after him.
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(bobContact())
        Robolectric.buildActivity(HistoryActivity::class.java).setup().get().viewModel.onSendText("hello bob")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.contactName.text.toString() == "bob01" })
        // A fling to the left selects the next recent contact, one to the right the previous one; one upwards opens the map.
        touch(screen, listOf(0, MotionEvent.ACTION_DOWN, 600, 500), listOf(10, MotionEvent.ACTION_MOVE, 450, 500), listOf(20, MotionEvent.ACTION_MOVE, 300, 500),
            listOf(30, MotionEvent.ACTION_UP, 150, 500))
        AppTestSupport.idle()
        assertEquals("crew", screen.contactName.text.toString())
        touch(screen, listOf(0, MotionEvent.ACTION_DOWN, 150, 500), listOf(10, MotionEvent.ACTION_MOVE, 300, 500), listOf(20, MotionEvent.ACTION_MOVE, 450, 500),
            listOf(30, MotionEvent.ACTION_UP, 600, 500))
        AppTestSupport.idle()
        assertEquals("bob01", screen.contactName.text.toString())
        touch(screen, listOf(0, MotionEvent.ACTION_DOWN, 300, 900), listOf(10, MotionEvent.ACTION_MOVE, 300, 750), listOf(20, MotionEvent.ACTION_MOVE, 300, 600),
            listOf(30, MotionEvent.ACTION_UP, 300, 450))
        val map = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, map.action)
        assertEquals("geo:", map.dataString)

        // A double tap makes her solo (at the server she stays available), the next busy, and the next available again.
        for ((solo, status) in listOf(true to "available", false to "busy", false to "available")) {
            val before = received.size
            touch(screen, listOf(0, MotionEvent.ACTION_DOWN, 300, 500), listOf(40, MotionEvent.ACTION_UP, 300, 500), listOf(100, MotionEvent.ACTION_DOWN, 300, 500),
                listOf(140, MotionEvent.ACTION_UP, 300, 500))
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { received.drop(before).any { json(it)?.optString("username") == "alice1" && json(it)?.optString("status") == status } })
            assertEquals(solo, (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().statusFlag())
            AppTestSupport.idle()
            assertEquals(status == "busy", screen.appStatusIndicatorBusy.visibility == View.VISIBLE)
        }
    }
}

/**
 * Alice's talk page (the set-up of VoiceTalkJobTest) on a phone, drawn as on a device: the rows take
 * their measured heights, so three of them fit a phone's history panel.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TalkPageDeleteJobTest {
    private val alice = VoiceTalkJobTest()

    @Before
    fun signIn() = alice.signIn()

    @After
    fun tearDown() = alice.tearDown()

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneTheBarsEditPicksTalksByTouchItsDeleteDeletesThemForGoodAndItsCancelEndsTheMode() {
        var page = alice.pageAfterTalks(3)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.talkIds(page).size == 3 && page.historyController.editButton!!.isEnabled })
        val (kept, first, second) = alice.talkIds(page)
        // Edit shows the delete buttons and each row's check; a tap on a row, or on its check, picks its talk.
        AppTestSupport.tap(page.historyController.editButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { page.historyController.deleteButton!!.isShown && alice.checkOf(page, first)?.isShown == true })
        AppTestSupport.tap(alice.checkOf(page, first)!!.parent.parent as View)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.checkOf(page, first)!!.isChecked })
        AppTestSupport.tap(alice.checkOf(page, second)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.checkOf(page, second)!!.isChecked && alice.checkOf(page, first)!!.isChecked })
        // Delete deletes them from the page, and the page opened again shows only the talk left.
        AppTestSupport.tap(page.historyController.deleteButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.talkIds(page) == listOf(kept) && page.historyController.editButton!!.isShown })
        page = alice.openPage("bob01")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.talkIds(page) == listOf(kept) })
        // Cancel ends the mode: the rows' checks go, the bar shows the playback buttons and Edit again, and the talk stays.
        AppTestSupport.tap(page.historyController.editButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { page.historyController.deleteCancelButton!!.isShown && alice.checkOf(page, kept)?.isShown == true })
        AppTestSupport.tap(page.historyController.deleteCancelButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.checkOf(page, kept)?.isShown == false && page.historyController.editButton!!.isShown })
        assertTrue(page.historyController.playButton!!.isShown && !page.historyController.deleteCancelButton!!.isShown)
        assertEquals(listOf(kept), alice.talkIds(page))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    fun onASmallPhoneTheTalkPagesLastRowShowsItsTextsWithinTheList() {
        val page = alice.pageAfterTalks(1)
        alice.bobSendsLocation("1 Main St")
        val list = page.historyController.historyList!!
        // The row of Bob's location, the page's last, once it is drawn: its name, address and time lie within the list.
        fun row() = (0 until list.childCount).firstOrNull { (list.adapter.getItem(list.firstVisiblePosition + it) as? HistoryListItem)?.message is app.history5.LocationHistoryItem }
            ?.let(list::getChildAt)?.takeIf { it.height > 0 }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row() != null })
        val edge = android.graphics.Rect().also { list.getGlobalVisibleRect(it) }
        val texts = AppTestSupport.views(row()!!).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.toList()
        assertEquals(listOf("bob01", "1 Main St"), texts.map { it.text.toString() }.take(2))
        for (text in texts) {
            val at = IntArray(2).also(text::getLocationInWindow)
            assertTrue(text.text.toString(), edge.contains(android.graphics.Rect(at[0], at[1], at[0] + text.width, at[1] + text.height)))
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun onAPhoneAfterAPauseTheDeleteDeletesTheTalksPickedThePausedByATouchOnItsRowAndThePlayPlaysOn() {
        val played = alice.playedBytes()
        var page = alice.pageAfterTalks(3)
        val player = AppTestSupport.component.messagePlayerProvider.get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.talkIds(page).size == 3 && player.getMessage() != null && page.historyController.editButton!!.isEnabled })
        // Play plays the picked talk, and Pause pauses it.
        fun playThenPause(controls: com.seldezo.ui.HistoryPanelController) {
            AppTestSupport.tap(controls.playButton!!)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { player.isPlaying() && controls.pauseButton!!.isShown })
            AppTestSupport.tap(controls.pauseButton!!)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { controls.playButton!!.isShown && !player.isPlaying() })
        }
        playThenPause(page.historyController)
        // The paused talk's row shows its seek bar; in delete mode a touch on that row picks it, as one on a check does
        // another, and Delete deletes both for good.
        val paused = player.getMessage()!!.id
        val (kept, other) = alice.talkIds(page).filter { it != paused }
        AppTestSupport.tap(page.historyController.editButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { page.historyController.deleteButton!!.isShown && alice.checkOf(page, paused)?.isShown == true })
        val row = alice.checkOf(page, paused)!!.parent.parent as View
        assertTrue(row.findViewById<View>(app.R.id.seek).isShown)
        AppTestSupport.tap(row)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.checkOf(page, paused)!!.isChecked })
        AppTestSupport.tap(alice.checkOf(page, other)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.checkOf(page, paused)!!.isChecked && alice.checkOf(page, other)!!.isChecked })
        AppTestSupport.tap(page.historyController.deleteButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.talkIds(page) == listOf(kept) })
        page = alice.openPage("bob01")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice.talkIds(page) == listOf(kept) && player.getMessage() != null })
        // After a Pause, Play plays the talk on.
        playThenPause(page.historyController)
        val before = played.get()
        AppTestSupport.tap(page.historyController.playButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { played.get() > before })
    }
}
