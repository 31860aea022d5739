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
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A channel's creation and settings, as the contact actions post them to the running session, with
 * the account's login server run by this test on 127.0.0.1: it reads one packet as the app frames
 * them and answers with [answer].
 */
@RunWith(RobolectricTestRunner::class)
class ChannelEditTest {
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    @Volatile private var received: JSONObject? = null
    @Volatile private var answer = JSONObject()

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
            override fun getAltAccounts(): Array<Address2> = arrayOf(Address2("127.0.0.1:" + server.localPort))
        }
        accounts.setCurrent(accounts.create("owner01", "secret99", null, loginServer))
        val session = component.chatSessionProvider.get()
        session.connectionState.setPaused(true)
        kotlin.reflect.d0_2.h = session
        Thread {
            try {
                server.soTimeout = 10000
                server.accept().use { socket ->
                    val input = socket.getInputStream()
                    val headers = HashMap<String, String>()
                    assertEquals("LT", readLine(input))
                    while (true) {
                        val line = readLine(input)
                        if (line.isEmpty()) break
                        headers[line.substringBefore(':')] = line.substringAfter(':')
                    }
                    var body = ByteArray(headers.getValue("cl").toInt())
                    var read = 0
                    while (read < body.size) read += input.read(body, read, body.size - read)
                    if (headers["c"] == "1") {
                        val inflater = Inflater()
                        inflater.setInput(body)
                        val out = ByteArray(headers.getValue("icl").toInt())
                        inflater.inflate(out)
                        body = out
                    }
                    received = JSONObject(String(body, Charsets.UTF_8))
                    val reply = answer.toString().toByteArray(Charsets.UTF_8)
                    socket.getOutputStream().write("LT\nct:json\ncl:${reply.size}\n\n".toByteArray(Charsets.UTF_8) + reply)
                    socket.getOutputStream().flush()
                    Thread.sleep(200)
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    @After
    fun tearDown() {
        kotlin.reflect.d0_2.h = null
        server.close()
    }

    private fun readLine(input: InputStream): String {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0 || b == '\n'.code) return line.toString("UTF-8")
            line.write(b)
        }
    }

    @Test
    fun theServerTakesTheChannelsNewSettingsAndTheChannelShowsThem() {
        val channel = Channel("dispatch")
        component.chatSessionProvider.get().getContactRepository().add(channel)
        (component.contactManagerProvider.get() as ContactManager).updateChannel("dispatch", "Night shift", ConversationComparator.BROADCAST, true, false, null, listener)
        assertSame(channel, results.poll(10, TimeUnit.SECONDS))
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
        assertEquals("dispatch" to 14, results.poll(10, TimeUnit.SECONDS))
        val request = received!!
        assertEquals("create_channel", request.getString("command"))
        assertEquals("dispatch", request.getString("name"))
        assertEquals(4, request.getInt("options"))
        // Only the password's encoded form is sent.
        assertTrue(request.getString("passwordonlyhash").let { it.isNotEmpty() && it != "open sesame" })
        assertTrue(component.chatSessionProvider.get().getContactRepository().getItem("dispatch") == null)
    }
}
