/*
 * Tests the history screen and the message store behind it, all taken from the application's
 * injected component. The first test stores two texts and a voice message for a channel and
 * selects the channel. It then opens HistoryActivity and checks the view model's rows, the Compose
 * texts, and what the player loads on play. Two store tests check that a voice message's header,
 * packets and packet duration come back after reopening over the same files and after a write
 * wraps past the end of a CappedFile. The last two open Compose screens and compare their titles
 * with localized strings.
 */
package app.history

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.history.viewstate.CompletedVoiceHistoryItemViewState
import app.history.viewstate.TextHistoryItemViewState
import app.history3.MessageStore
import app.history3.MessageStoreDb
import app.history3.MessageStoreImpl
import app.history5.CappedFile
import app.history5.ListEntry
import app.localization.LocalizedStrings
import app.resources.ViewIds
import app.ui.LogSink
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity
import com.seldezo.ui.history.HistoryActivity
import java.io.File
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class HistoryJobsTest {
    /**
     * A getter, so each access looks the component up again from the current application.
     */
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    /** The texts that a compose view shows, in the order of its semantics tree. */
    private fun shownTexts(view: ComposeView): List<String> =
        (view.getChildAt(0) as androidx.compose.ui.node.RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theHistoryScreenListsTheStoredMessagesOfTheSelectedContactAndPlaysAVoiceMessage() {
        val store = component.messageStoreProvider.get() as MessageStore
        // A channel that is online (status 2) is available, so its history shows.
        val alice = Channel("dispatch").apply { setAccessLevel(2) }
        // Times 1_000 and 2_000: the text rows are later asserted in this order, noon text first.
        store.addTextMessage("see you at noon", alice, 1_000L, true, 1)
        store.addTextMessage("on my way", alice, 2_000L, true, 1)
        val voice = storeVoiceMessage(store, alice)
        // The running client, as the app's start hands it on (ClientInitCoroutine), holds the selection.
        kotlin.reflect.d0_2.h = component.chatSessionProvider.get()
        try {
            (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(alice)
            val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
            assertTrue(activity.findViewById<ComposeView>(ViewIds.compose_view).childCount > 0)
            // The page is loaded off the main thread.
            AppTestSupport.waitFor { activity.viewModel.state.value.totalItemCount != 0 }
            // The state's items are groups; flatMap joins the rows of all groups before they are
            // filtered by row type.
            val rows = activity.viewModel.state.value.items.flatMap { it.items }
            assertEquals(listOf("see you at noon", "on my way"), rows.filterIsInstance<TextHistoryItemViewState>().map { it.text })
            // single() fails if the voice message shows as no row or as more than one.
            val voiceRow = rows.filterIsInstance<CompletedVoiceHistoryItemViewState>().single()
            assertEquals(voice.id, voiceRow.id)
            // The screen's list shows the rows of each group.
            val list = activity.findViewById<ComposeView>(ViewIds.compose_view)
            // containsAll is used rather than equality, since other semantics nodes on the screen
            // may also carry text.
            AppTestSupport.waitFor { shownTexts(list).containsAll(listOf("see you at noon", "on my way")) }
            assertTrue(shownTexts(list).containsAll(listOf("see you at noon", "on my way")))

            // Play on the voice row: the history player loads the message's packets from the store.
            activity.viewModel.onPlayClick(voiceRow)
            val player = component.messagePlayerProvider.get()
            // The player must hold the header and the three packets that storeVoiceMessage stored,
            // with the chunk length of 300 given to applyContent.
            assertArrayEquals(header, player.data)
            assertEquals(packets.map { it.toList() }, player.chunks.map { (it as ByteArray).toList() })
            assertEquals(300, player.chunkMs)
        } finally {
            // Reset in finally, so the value set before the try does not stay for other tests even
            // when an assertion fails.
            kotlin.reflect.d0_2.h = null
        }
    }

    /** A voice message of [contact] as pinned audio arrives (PinManager): stored, then given its packets and requeued. */
    private fun storeVoiceMessage(store: MessageStore, contact: Channel): ListEntry {
        val message = ListEntry()
        message.itemId = "0123456789abcdef0123456789abcdef"
        message.timestamp = 5_000L
        message.setEntryTime(contact, 5_000L)
        message.storageKey = contact.getSearchKey()
        message.isLocal = contact.isInitialized
        store.insert(message)
        // Codec "opus", the shared header and three packets of 300 each, so the duration read back
        // later is 3 × 300 = 900.
        message.applyContent("opus", header, packets, 300)
        store.requeueItem(message, false)
        return message
    }

    /**
     * Shared by storeVoiceMessage and the assertions, so each test compares against exactly the
     * bytes that were stored.
     */
    private val header = byteArrayOf(7, 7, 7)
    private val packets = listOf(byteArrayOf(10, 11), byteArrayOf(20, 21, 22), byteArrayOf(30))

    @Test
    fun aStoredVoiceMessageGivesItsAudioBackAlsoWhenTheStoreIsOpenedAgain() {
        val store = component.messageStoreProvider.get() as MessageStore
        val message = storeVoiceMessage(store, Channel("dispatch"))

        // The audio is first read back through the same store that wrote it, before any reopening.
        val audio = store.getAudioData(message, false)
        assertArrayEquals(header, audio.header)
        assertEquals(packets.map { it.toList() }, audio.data!!.map { it.toList() })
        assertEquals(300, audio.packetDuration)
        // 900 is the 3 packets × 300 given to applyContent.
        assertEquals(900, message.duration)

        // The store as the next start opens it, over the same files.
        val app = RuntimeEnvironment.getApplication()
        // A new MessageStoreImpl with a new MessageStoreDb and a CappedFile at the same "messages"
        // path; only the files on disk are shared with the first store.
        val reopened = MessageStoreImpl(component.logSinkProvider.get() as LogSink, MessageStoreDb(app),
            CappedFile(File(app.filesDir, "messages").path + File.separator, 0))
        // No channel filter and a limit of 10; single() fails unless exactly the one stored
        // message comes back.
        val kept = reopened.loadMessages(null, 10, null, null, 1, null, null)!!.items.single()
        assertEquals(900, kept.duration)
        assertEquals(5_000L, kept.time)
        val again = reopened.getAudioData(kept, false)
        assertArrayEquals(header, again.header)
        assertEquals(packets.map { it.toList() }, again.data!!.map { it.toList() })
    }

    @Test
    fun aVoiceMessageStoredAcrossTheEndOfTheAudioFileComesBackWhole() {
        val app = RuntimeEnvironment.getApplication()
        // A separate "ring" path, so this file shares no data with the component's store.
        val file = CappedFile(File(app.filesDir, "ring").path + File.separator, 0)
        // The next write starts 2 bytes before the end of the file, so the message wraps to its start.
        file.header.offset = file.maxSize - 2
        // No database is passed; this store is only used to insert, requeue and read back audio.
        val store = MessageStoreImpl(component.logSinkProvider.get() as LogSink, null, file)
        val message = storeVoiceMessage(store, Channel("dispatch"))
        // The message keeps the offset where its write began, before the wrap.
        assertEquals(file.maxSize - 2, message.offset)

        val audio = store.getAudioData(message, false)
        assertArrayEquals(header, audio.header)
        assertEquals(packets.map { it.toList() }, audio.data!!.map { it.toList() })
    }

    @Test
    fun theBluetoothDiscoveryScreenShowsItsPageWithItsTitle() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(BluetoothDiscoveryActivity::class.java).setup().get()
        // Idling the main looper runs the posted work, so the Compose view has children and the
        // title is set before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<ComposeView>(ViewIds.compose_view).childCount > 0)
        // The content sets the title of the page state that it shows.
        assertEquals((component.localizedStringsProvider.get() as LocalizedStrings).getString("bluetooth_discovery_page_title"), activity.title.toString())
    }

    @Test
    fun theConsoleSettingsScreenShowsItsContent() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(BralaLiaSettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<ComposeView>(ViewIds.activityBralaLiaSettingsComposeView).childCount > 0)
        // This screen's title is looked up through the activity's own languageManager rather than
        // the component's strings.
        assertEquals(activity.languageManager.getString("manage_tab_settings_activity_title"), activity.title.toString())
    }
}
