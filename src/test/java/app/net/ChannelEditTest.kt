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
import testing.AppTestRunner
import testing.FakeLoginServer

/**
 * A channel's creation and settings, as the contact actions post them to the running session, with
 * the account's login server run by this test on 127.0.0.1: it reads one packet as the app frames
 * them and answers with [answer].
 */
@RunWith(AppTestRunner::class)
class ChannelEditTest {
    private val server = FakeLoginServer()
    private val received get() = server.received
    private var answer by server::answer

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
            override fun getAltAccounts(): Array<Address2> = arrayOf(Address2(server.address))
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
    }

    @Test
    fun theServerTakesTheChannelsNewSettingsAndTheChannelShowsThem() {
        val channel = Channel("dispatch")
        component.chatSessionProvider.get().getContactRepository().add(channel)
        (component.contactManagerProvider.get() as ContactManager).updateChannel("dispatch", "Night shift", ConversationComparator.BROADCAST, true, false, null, listener)
        assertSame(channel, results.poll(30, TimeUnit.SECONDS))
        val request = received!!
        assertEquals("update_channel", request.getString("command"))
        assertEquals("dispatch", request.getString("name"))
        assertEquals("Night shift", request.getString("description"))
        assertEquals(2, request.getInt("options"))
        assertEquals(false, request.getBoolean("password_protected"))
        assertTrue(!request.has("passwordonlyhash"))
        assertEquals("Night shift", channel.getDescription())
        assertEquals(ChannelType.BROADCAST, channel.channelType)
    }

    @Test
    fun aChannelNameThatIsTakenComesBackAsTheDuplicateChannelError() {
        answer = JSONObject().put("error", "duplicate channel")
        (component.contactManagerProvider.get() as ContactManager).createChannel("dispatch", "open sesame", ConversationComparator.PROTECTED, null, listener)
        assertEquals("dispatch" to 14, results.poll(30, TimeUnit.SECONDS))
        val request = received!!
        assertEquals("create_channel", request.getString("command"))
        assertEquals("dispatch", request.getString("name"))
        assertEquals(4, request.getInt("options"))
        // Only the password's encoded form is sent.
        assertTrue(request.getString("passwordonlyhash").let { it.isNotEmpty() && it != "open sesame" })
        assertTrue(component.chatSessionProvider.get().getContactRepository().getItem("dispatch") == null)
    }
}
