package com.seldezo.ui

import android.app.AlarmManager
import android.content.ClipboardManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account3.AccountManager2
import app.contacts.Contact
import app.history.VoiceTalkJobTest
import app.history3.MessageStore
import app.resources.ViewIds
import app.ui.AppServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Alice (the set-up of VoiceTalkJobTest) and the menus of her conversations: the talk page's Delete
 * all messages, the Recents row's Copy location, and the talk page's connection quality button.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationMenusJobTest {
    private val alice = VoiceTalkJobTest()

    /** The phone's alarms go off as its clock reaches them (the keep-alives' timer is one). */
    @Before
    fun signIn() {
        ShadowAlarmManager.setAutoSchedule(true)
        alice.signIn()
    }

    @After
    fun tearDown() = alice.tearDown()

    // The waits look the store and the contacts up each time: a lambda that captures them breaks the runner.
    private fun store() = AppTestSupport.component.messageStoreProvider.get() as MessageStore

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun kept(name: String) = store().getContactMessages((contacts().findUserByName(name) ?: contacts().findChannel(name)) as Contact)

    /** The talk page of [name], opened as a tap on its notification opens it. */
    private fun openPage(name: String, channel: Boolean = false): TalkScreen {
        val page = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.seldezo.activateContact", true)
            .putExtra("com.seldezo.name", name).putExtra("com.seldezo.channel", channel)
        return Robolectric.buildActivity(MainActivity::class.java, page).setup().visible().get().talkScreen!!
    }

    private fun string(key: String) = AppServices.languageManager.getString(key)

    private fun texts(view: View) = AppTestSupport.views(view).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }.toList()

    /** Taps the row of the sheet or the button of the dialog that opened last which reads [text]. */
    private fun tapLatest(text: String) {
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        AppTestSupport.tap(AppTestSupport.views(window).first { it.isShown && it.isClickable && text in texts(it) })
    }

    /** The rows of [page]'s history. */
    private fun rows(page: TalkScreen) = page.historyController.historyList!!.adapter?.let { adapter -> (0 until adapter.count).mapNotNull { adapter.getItem(it) as? HistoryListItem } }.orEmpty()

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun deleteAllMessagesOnBobsPageEmptiesHisConversationOnceConfirmedAndLeavesTheChannels() {
        // Bob's text to the channel and his location to Alice, and her text on his page.
        alice.bobTexts("meet at six", "channel_text_message", contacts().findChannel("crew")!!.getTargetLocation().toString())
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { kept("crew").size == 1 })
        alice.bobSendsLocation("1 Main St")
        val page = openPage("bob01")
        page.historyController.textingEditText!!.setText("hello bob")
        AppTestSupport.idle()
        AppTestSupport.tap(page.historyController.sendButton!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { kept("bob01").size == 2 && kept("crew").size == 1 && rows(page).size == 2 })
        // More offers Delete all messages; its Cancel keeps the history.
        AppTestSupport.tap(page.rootView.findViewById(ViewIds.details_button_options)!!)
        tapLatest(string("menu_delete_all_messages"))
        tapLatest(string("button_cancel"))
        repeat(5) { AppTestSupport.advance() }
        assertEquals(2, kept("bob01").size)
        // Confirmed, Bob's conversation is empty on the page and in the store, also on a page opened afresh; the channel's stays.
        AppTestSupport.tap(page.rootView.findViewById(ViewIds.details_button_options)!!)
        tapLatest(string("menu_delete_all_messages"))
        tapLatest(string("button_delete"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { kept("bob01").isEmpty() && rows(page).isEmpty() })
        assertEquals(listOf("meet at six"), kept("crew").map { it.text })
        val again = openPage("bob01")
        repeat(10) { AppTestSupport.advance() }
        assertEquals(0, rows(again).size)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theRecentsRowsCopyLocationCopiesThePlaceAndItsCopyTextTheAddress() {
        // Bob's text comes first, so that his location updates the row that it made.
        alice.bobTexts("on my way")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { kept("bob01").size == 1 })
        // A second later: the location's time is its second (sts), the text's row the moment it came.
        Thread.sleep(1000)
        alice.bobSendsLocation("1 Main St")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val tabs = main.tabsController!!
        tabs.selectTab(RecentTabs.RECENT)
        fun row() = tabs.currentScreen()!!.listView!!.let { list -> (0 until list.childCount).map(list::getChildAt).firstOrNull { "bob01" in texts(it) } }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row() != null })
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        // Copy text copies the message's text, its address; Copy location its place.
        AppTestSupport.tap(row()!!, holdMs = 800)
        tapLatest(string("menu_recents_copy_text_message"))
        assertEquals("1 Main St", clipboard.text.toString())
        AppTestSupport.tap(row()!!, holdMs = 800)
        tapLatest(string("menu_recents_copy_location"))
        assertEquals("48.85,2.35", clipboard.text.toString())
    }

    /** The name of the bars that the quality button shows. */
    private fun bars(button: ImageView) = RuntimeEnvironment.getApplication().resources.getResourceEntryName(shadowOf(button.drawable).createdFromResId)

    /** The words of the quality popup that a tap on the button opens. */
    private fun qualityPopup(page: TalkScreen, button: ImageView): TextView {
        AppTestSupport.tap(button)
        return page.activity.popupReference?.get()?.contentView!!.findViewById(client.R.id.text)!!
    }

    /**
     * Lets the phone's clock run until the app's next keep-alive has come back and the quality [button] changed: it
     * jumps to just before each of the phone's alarms and runs from there as real time does, while the server answers.
     */
    private fun nextKeepAlive(button: ImageView) {
        val before = button.drawable
        val looper = shadowOf(Looper.getMainLooper())
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        val sent = alice.server.keepAlives.get()
        val deadline = System.currentTimeMillis() + 30_000
        while (button.drawable === before && System.currentTimeMillis() < deadline) {
            alarms.peekNextScheduledAlarm()?.let { looper.idleFor(java.time.Duration.ofMillis(maxOf(0, it.triggerAtTime - SystemClock.elapsedRealtime() - 50))) }
            var last = System.nanoTime()
            val quiet = last + 300_000_000
            while (button.drawable === before && (System.nanoTime() < quiet || alice.server.keepAlives.get() > sent) && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                val now = System.nanoTime()
                looper.idleFor(java.time.Duration.ofNanos(now - last))
                last = now
            }
        }
        assertNotSame(before, button.drawable)
    }

    /**
     * The quality is the mean of the keep-alives' round trips, as the app measures them: unknown until one came back,
     * then excellent for an answer in 0.1 s, and poor once the next took 2.5 s.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theTalkPagesQualityButtonShowsTheQualityThatTheKeepAlivesMeasure() {
        val page = openPage("bob01")
        val button = page.rootView.findViewById<ImageView>(ViewIds.details_button_qos)!!
        assertTrue(button.isShown)
        assertEquals("ic_cellular_signal_no_internet", bars(button))
        assertEquals(View.GONE, qualityPopup(page, button).visibility)
        alice.server.keepAliveDelayMs = 100
        nextKeepAlive(button)
        assertEquals("ic_cellular_signal_4_bar", bars(button))
        assertTrue(qualityPopup(page, button).text.startsWith(string("conn_excellent") + "\n" + string("conn_speed").substringBefore("%time%")))
        alice.server.keepAliveDelayMs = 2500
        nextKeepAlive(button)
        assertEquals("ic_cellular_signal_1_bar", bars(button))
        assertTrue(qualityPopup(page, button).text.startsWith(string("conn_poor") + "\n"))
    }
}
