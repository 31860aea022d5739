package app.net

import app.account3.AccountManager2
import app.channel.Channel
import app.contacts.ChannelType
import app.contacts.ContactManager
import app.contacts.ConversationComparator
import app.contacts.EntryListener
import app.contacts.Group2
import app.ui.AccountDomains
import app.ui.Address2
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.BaseApplication
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import testing.AppTestRunner

/**
 * A channel's creation and settings, as the contact actions post them to the running session, with
 * the account's login server the local stand-in server (stubs/server) run by this test on
 * 127.0.0.1, whose data file holds the user and a channel "dispatch" that the user owns.
 */
@RunWith(AppTestRunner::class)
class ChannelEditTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"owner01":{"name":"owner01","password":"secret99","channels":["dispatch"]}},
            "channels":{"dispatch":{"name":"dispatch","owner":"owner01","options":0,"members":["owner01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    /** The channel that the server keeps under the name. */
    private fun stored(name: String) = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject(name)

    /** What the listener got: the channel, or the channel and the error's code. */
    private val results = LinkedBlockingQueue<Any>()
    private val listener = object : EntryListener {
        override fun onEntryAdded(group: Group2) { results.add(group) }
        override fun onEntryChanged(group: Group2, changeCode: Int) { results.add(group.name to changeCode) }
    }

    // No member of this class names the session's type: JUnit would load it outside the sandbox.
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent

    @Before
    fun setUp() {
        // The signed-in user's network has this test's server as its login server, and the session is online.
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        val loginServer = object : AccountDomains {
            override fun getAltAccounts(): Array<Address2> = arrayOf(Address2("127.0.0.1:${server.loginPort}"))
        }
        accounts.setCurrent(accounts.create("owner01", "secret99", null, loginServer))
        val session = component.chatSessionProvider.get()
        session.connectionState.setPaused(true)
        kotlin.reflect.d0_2.h = session
    }

    @After
    fun tearDown() {
        kotlin.reflect.d0_2.h = null
        server.close()
        dataFile.delete()
    }

    @Test
    fun theServerTakesTheChannelsNewSettingsAndTheChannelShowsThem() {
        val channel = Channel("dispatch")
        component.chatSessionProvider.get().getContactRepository().add(channel)
        (component.contactManagerProvider.get() as ContactManager).updateChannel("dispatch", "Night shift", ConversationComparator.BROADCAST, true, false, null, listener)
        assertSame(channel, results.poll(30, TimeUnit.SECONDS))
        val stored = stored("dispatch")
        assertEquals("Night shift", stored.getString("description"))
        assertEquals(2, stored.getInt("options"))
        assertEquals("", stored.optString("passwordonlyhash"))
        assertEquals("Night shift", channel.getDescription())
        assertEquals(ChannelType.BROADCAST, channel.channelType)
    }

    @Test
    fun aPasswordGivenForAProtectedChannelWithoutRejoinIsSentEncoded() {
        component.chatSessionProvider.get().getContactRepository().add(Channel("dispatch"))
        (component.contactManagerProvider.get() as ContactManager).updateChannel("dispatch", "Night shift", ConversationComparator.PROTECTED, false, true, "open sesame", listener)
        assertTrue(results.poll(30, TimeUnit.SECONDS) is Group2)
        assertTrue(stored("dispatch").optString("passwordonlyhash").let { it.isNotEmpty() && it != "open sesame" })
    }

    @Test
    fun aNewChannelIsKeptByTheServerAndANameThatIsTakenComesBackAsTheDuplicateChannelError() {
        val contacts = component.contactManagerProvider.get() as ContactManager
        contacts.createChannel("patrol", "open sesame", ConversationComparator.PROTECTED, null, listener)
        assertEquals("patrol", (results.poll(30, TimeUnit.SECONDS) as Group2).name)
        assertEquals(4, stored("patrol").getInt("options"))
        // Only the password's encoded form is sent.
        assertTrue(stored("patrol").getString("passwordonlyhash").let { it.isNotEmpty() && it != "open sesame" })
        contacts.createChannel("dispatch", "open sesame", ConversationComparator.PROTECTED, null, listener)
        assertEquals("dispatch" to 14, results.poll(30, TimeUnit.SECONDS))
        assertEquals(0, stored("dispatch").getInt("options"))
        assertTrue(component.chatSessionProvider.get().getContactRepository().getItem("dispatch") == null)
    }
}
