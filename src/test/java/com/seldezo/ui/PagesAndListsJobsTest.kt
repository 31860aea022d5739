/*
 * Robolectric tests that start the app's activities with intents built the way a tapped
 * notification, a browser link or a list row builds them, then check what the screens show or what
 * the server saved. A recursive walk collects the text of every shown TextView, so screen content
 * can be asserted as a list of strings. Tests without a server call signIn and work on the
 * in-process stores. Tests with a server run inside atServer, which writes a temporary JSON data
 * file, starts a LocalServer on it, locks the app's configuration to it and signs in on screen.
 * Its link tests read that file back to see what the server stored.
 */
package com.seldezo.ui

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.account3.AccountManager2
import app.channel.ChatUser
import app.resources.ViewIds
import app.ui.AccountDomains
import app.messages.VoiceController
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.seldezo.ui.locationtracking.LocationTrackingActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/**
 * The talk page, a channel link that the main screen takes, the profiles of a contact and a channel, the screens that list users (the
 * address book import, the blocked users) and the location tracking screen's state.
 */
@RunWith(AppTestRunner::class)
class PagesAndListsJobsTest {
    /** The phone's address book: one contact with a phone number. */
    class AddressBook : ContentProvider() {
        /**
         * Returning true tells the framework the provider loaded, so Robolectric can hand queries
         * to it.
         */
        override fun onCreate() = true
        /**
         * Each query gets a cursor whose columns are the caller's projection. Only the phone data
         * URI gets rows; any other URI gets an empty cursor. Each row holds four values, so the
         * import screen's projection must have four columns in the same order, or
         * MatrixCursor.addRow throws.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) {
                    addRow(arrayOf<Any>("Dora Marsh", "+1 555 0100 200", 2, 7L))
                    addRow(arrayOf<Any>("Abel Ruiz", "+1 555 0100 311", 2, 8L))
                }
            }
        /**
         * The write and type methods do nothing: null for type and insert, zero rows for delete
         * and update. The import only reads.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Starting at the decor view covers the whole window, including any action bar as well as the
     * content.
     */
    private fun texts(activity: android.app.Activity) = textsOf(activity.window.decorView)

    /**
     * Walks depth-first in child order, so the list runs roughly top to bottom as the layouts
     * stack their children. A view that is not shown yields nothing for itself or any child.
     * TextView subclasses such as buttons and edit texts give their text, and other leaf views
     * give nothing.
     */
    private fun textsOf(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Creates an account through the concrete registry, makes it current, and adds two contacts to
     * its repository. The tests below find these contacts by id or by name.
     */
    private fun signIn() {
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : AccountDomains {}))
        accounts.getCurrent().contactRepository.run { addContact(ChatUser("alice")); addContact(ChatUser("bob")) }
    }

    @Test
    fun aTappedNotificationOpensTheTalkPageOfItsContactWithItsHistory() {
        // Waits for the app's strings first, so the screens below show resolved texts.
        AppTestSupport.awaitStrings()
        signIn()
        val store = component.messageStoreProvider.get() as app.history3.MessageStore
        val contacts = (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository
        // Looks up the stored contact by the id of a new ChatUser of that name; the !! fails the
        // test if signIn did not add it.
        fun user(name: String) = contacts.findContactById(ChatUser(name).getId())!!
        store.addTextMessage("see you at noon", user("alice"), 1_000L, true, 1)
        store.addTextMessage("on my way", user("alice"), 2_000L, false, 1)
        store.addTextMessage("not for alice", user("bob"), 3_000L, true, 1)
        // Builds the intent a tapped notification would send: the activate flag plus the contact's
        // name as extras.
        fun tapped(name: String) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", name)
        // setup runs the activity through create, start and resume with the first contact's
        // intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java, tapped("alice")).setup()
        val activity = controller.get()
        AppTestSupport.idle()
        assertTrue(texts(activity).toString(), texts(activity).contains("alice"))
        val talk = activity.talkScreen!!
        assertTrue(talk.talkButton.isShown)
        assertEquals("alice", talk.talkViewModel.selectedContact!!.name)
        // The history panel below the talk button lists the contact's messages, loaded off the main thread.
        AppTestSupport.waitFor { texts(activity).contains("on my way") }
        assertTrue(texts(activity).toString(), texts(activity).contains("on my way"))
        assertTrue(texts(activity).toString(), "not for alice" !in texts(activity))
        // The rows run as a chat, the newest at the bottom; a text row has no voice row's check box or seek bar.
        val list = talk.historyController.historyList!!
        // A list that has not been laid out has no child rows. Measuring and laying it out in a
        // phone-sized box makes it create the rows read below.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val messages = listOf("see you at noon", "on my way")
        // Filtering out names, times and other texts leaves only the message texts in row order.
        // The expected order, older message first, means the newest row is at the bottom.
        assertEquals(messages, rows.flatMap { textsOf(it) }.filter { it in messages })
        // With ?.isShown == true, a row that lacks the check box or seek bar counts as having
        // neither.
        assertTrue(rows.none { it.findViewById<View>(ViewIds.check)?.isShown == true || it.findViewById<View>(ViewIds.seek)?.isShown == true })
        // Bob's notification, tapped while alice's talk page is in front, shows bob's page.
        controller.newIntent(tapped("bob"))
        AppTestSupport.waitFor { texts(activity).contains("not for alice") }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("bob", "not for alice")))
        // The first contact's message is gone, so the page was replaced rather than extended.
        assertTrue(texts(activity).toString(), "on my way" !in texts(activity))
    }

    /** Runs [job] signed in from the sign-in screen as alice1 at a local server: bob01 and the channel news are hers, hikers is not. */
    private fun atServer(job: (File) -> Unit) {
        // Two accounts and two channels. The signed-in account is a member of news only, and the
        // link tests join hikers and then expect it appended to that account's channel array.
        val data = File.createTempFile("server", ".json").apply {
            writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":["news"],"requests":[]},
                "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news","hikers"],"requests":[]}},
                "channels":{"news":{"name":"news","owner":"bob01","members":["alice1","bob01"]},"hikers":{"name":"hikers","owner":"bob01","members":["bob01"]}}}""")
        }
        val server = LocalServer(data).start()
        try {
            (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
            AppTestSupport.startService()
            AppTestSupport.signInOnScreen("alice1", "secret99")
            // Uses advance as the step between polls, and asserts the result so a timeout fails
            // the test. Every job starts only after news is in the repository with status 2.
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { channel("news")?.status == 2 })
            job(data)
        } finally {
            // The finally block closes the server and deletes the file even when the job's
            // assertions fail.
            server.close()
            data.delete()
        }
    }

    /**
     * Returns null while the current account's repository has no channel of that name. The link
     * tests use that as their sign that a join took effect.
     */
    private fun channel(name: String) = (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findChannel(name)

    @Test
    fun theTalkPagesButtonTalksToTheShownChannel() = atServer {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The channel extra marks the name as a channel's, so the page opens for news rather than
        // for a contact.
        val intent = Intent(app, MainActivity::class.java).putExtra("com.seldezo.activateContact", true)
            .putExtra("com.seldezo.name", "news").putExtra("com.seldezo.channel", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val button = activity.talkScreen!!.talkButton
        // Signed in, the page shows no connection banner.
        AppTestSupport.awaitStrings()
        // "Cancel" and "Reconnect" are the banner's texts; no shown view may carry either.
        assertTrue(texts(activity).toString(), texts(activity).none { it == "Cancel" || it == "Reconnect" })
        val voice = component.voiceControllerProvider.get() as VoiceController
        // Sends one event at (5, 5) with equal down and event times, then idles so the button's
        // handlers run before the next assertion.
        fun touch(action: Int) {
            val time = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 5f, 5f, 0))
            AppTestSupport.idle()
        }
        // The screen's talk button is held to talk (the screen button's setting, hold by default):
        // pressing it starts a talk to the channel, letting go ends it.
        touch(MotionEvent.ACTION_DOWN)
        assertTrue(voice.isSending())
        assertEquals("news", voice.outgoingContact()!!.name)
        touch(MotionEvent.ACTION_UP)
        assertFalse(voice.isSending())
    }

    @Test
    fun aChannelLinkOpenedOverTheMainScreenJoinsTheChannel() = atServer { data ->
        val app = RuntimeEnvironment.getApplication()
        // The main screen is created first, so the link arrives over it as it would from a
        // browser.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The browser opens the link with the activity that the manifest's filter names.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://i.voiceapp.example/?add_channel=hikers")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The intent's component is set to whatever activity the manifest resolves for this view
        // intent, while the activity built is ProxyActivity. The !! fails the test if no filter
        // matches.
        Robolectric.buildActivity(ProxyActivity::class.java, link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)).setup()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { channel("hikers") != null })
        // Reads the server's file back: news must come first, with hikers appended after it.
        assertEquals("[\"news\",\"hikers\"]", org.json.JSONObject(data.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("channels").toString())
    }

    @Test
    fun aSharedChannelInviteLinkJoinsTheChannel() = atServer {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A channel invitation shared as a link names the channel in its channel-invite parameter.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://voiceme.example/?channel-invite=hikers")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolved and started the same way as the other link test; only the link's parameter
        // differs.
        Robolectric.buildActivity(ProxyActivity::class.java, link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)).setup()
        // The test passes once the channel shows in the repository, and does not check the server
        // file.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { channel("hikers") != null })
    }

    @Test
    fun theProfilesShowAContactsAndAFoundChannelsDetails() {
        AppTestSupport.awaitStrings()
        signIn()
        // Builds and sets up a profile activity for the intent, then returns its shown texts.
        fun open(intent: Intent) = texts(Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get())
        val user = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
            .putExtra("type", "CONTACT").putExtra("contact_name", "alice").putExtra("contact_type", 0)
        assertTrue(open(user).contains("alice"))
        // A channel found by the channel search, with the details that its row hands on.
        val channel = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
            .putExtra("type", "ADD").putExtra("contact_name", "hikers").putExtra("contact_type", 1)
            .putExtra("channel_about", "Trail talk").putExtra("channel_owner", "bob").putExtra("channel_subscribers", 12)
        // The subscriber count, passed as the int 12, must appear as the text "12" together with
        // the other passed details.
        assertTrue(open(channel).containsAll(listOf("hikers", "Trail talk", "bob", "12")))
    }

    @Test
    fun theAddressBookImportListsThePhonesContacts() {
        AppTestSupport.awaitStrings()
        // Registers the provider above under the contacts authority, so the import screen's
        // queries reach it.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = Robolectric.buildActivity(ImportUsersActivity::class.java).setup().get()
        val list = activity.binding.listImportAll
        // Waits until the adapter holds a row showing the provider's first contact. as? skips rows
        // of other types, and == true treats a missing adapter as not yet loaded.
        assertTrue(AppTestSupport.waitFor { ListViewAdapters.adapterOf(list)?.rows?.any { (it as? AddressBookItemView)?.displayName == "Dora Marsh" } == true })
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun theBlockedUsersScreenListsOnlyTheBlockedUsers() {
        signIn()
        // The client is started before the block list is changed and the blocked users screen is
        // built.
        AppTestSupport.startClient()
        kotlin.reflect.d0_2.h!!.blockContacts(listOf("bob"))
        val activity = Robolectric.buildActivity(UserBlockedUsersActivity::class.java).setup().get()
        AppTestSupport.idle()
        // Each row is cast to ContactListItem, so a row of any other type fails the test. The
        // expected list holds exactly one name.
        val rows = activity.adapter!!.rows!!.map { (it as ContactListItem).contact!!.name }
        assertEquals(listOf("bob"), rows)
    }

    @Test
    fun theLocationTrackingScreenFollowsTheGrantedPermissions() {
        AppTestSupport.awaitStrings()
        val controller = Robolectric.buildActivity(LocationTrackingActivity::class.java).setup()
        val binding = controller.get().binding!!
        val strings = AppServices.languageManager
        // No location permission is granted yet, so the screen shows the denied status and its
        // button.
        assertEquals(strings.getString("location_tracking_status_denied"), binding.message.text.toString())
        assertEquals(strings.getString("location_tracking_button"), binding.button.text.toString())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Back from the system's permission screen.
        controller.pause().resume()
        AppTestSupport.idle()
        assertEquals(strings.getString("location_tracking_status_granted"), binding.message.text.toString())
        // With both permissions granted the button is hidden, not just disabled.
        assertEquals(View.GONE, binding.button.visibility)
    }
}
