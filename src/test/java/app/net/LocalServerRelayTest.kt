package app.net

import app.session.PublicKeyRequest
import app.session.SnConnection
import app.ui.Address2
import app.ui.AppServices
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The local stand-in server (stubs/server) with the client's own code: two signed-up users, each a
 * pipe framed as the client frames its packets (j0_2) and read by the client's PacketParser, add
 * each other and a text and a voice message with its audio packet from one reach the other as from
 * the sender; the supernode's key comes through the client's key request and verifies the server's
 * signed answers; the client's supernode subscribe (SnConnection) gets its supernodes and its pipe.
 */
@RunWith(AppTestRunner::class)
class LocalServerRelayTest {
    private val dataFile = File.createTempFile("server", ".json").apply { delete() }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /** One client's pipe to the supernode port. */
    private inner class Pipe(val user: String) {
        val socket = Socket("127.0.0.1", server.snPort).apply { soTimeout = 10000 }

        fun send(packet: ByteArray?) = socket.getOutputStream().write(packet!!)

        fun command(json: JSONObject, route: String? = null): ByteArray? =
            j0_2.requestPacket(false, json.toString().toByteArray(), user, route, null, true, null, null, "c1", 0, null, "r1", null, null, false, false,
                if (json.optString("command") == "message") "m" else null, null)

        /** The next packet that the server sends, as the client reads it. */
        fun read(): PacketParser {
            val parser = PacketParser(AppServices.getLogger())
            while (parser.state > 0) {
                val b = socket.getInputStream().read()
                assertTrue("the connection ended", b >= 0)
                parser.write(byteArrayOf(b.toByte()), 0, 1)
            }
            parser.decode()
            return parser
        }

        /** The next JSON packet whose command is [command] (statuses and answers come in between). */
        fun readCommand(command: String): PacketParser {
            while (true) {
                val packet = read()
                if (packet.contentType == 0 && JSONObject(packet.tag!!).optString("command") == command) return packet
            }
        }
    }

    @Test
    fun twoSignedUpUsersAddEachOtherAndATextAndAVoiceMessageReachTheOther() {
        val api = AppTestSupport.component.serverApiProvider.get() as ServerApi
        val customization = (AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).getDefaultCustomization()
        for (name in listOf("alice", "bob01")) api.createAccount(name, "secret99", "$name@user.example", null, null, "127.0.0.1:${server.loginPort}", customization)

        val alice = Pipe("alice")
        val bob = Pipe("bob01")
        for (pipe in listOf(alice, bob)) {
            pipe.send(pipe.command(JSONObject().put("command", "subscribe").put("did", "device-${pipe.user}")))
            val answer = pipe.read()
            assertEquals("c1", answer.cookie)
            assertEquals("r1", answer.session)
            assertEquals("127.0.0.1:${server.snPort}", JSONObject(answer.tag!!).getJSONArray("location").getString(0))
        }
        alice.send(alice.command(JSONObject().put("command", "add_contact").put("name", "bob01")))
        // Bob gets the request (the status of a user who is not his contact) and adds Alice back; each learns the other's status and location.
        assertEquals("alice", JSONObject(bob.readCommand("status").tag!!).getString("username"))
        bob.send(bob.command(JSONObject().put("command", "add_contact").put("name", "alice")))
        val locations = listOf(bob to "alice", alice to "bob01").map { (pipe, contact) ->
            val status = JSONObject(pipe.readCommand("status").tag!!)
            assertEquals(contact, status.getString("username"))
            assertEquals("available", status.getString("status"))
            status.getJSONArray("location").getString(0)
        }
        // A contact's location is one that the client's connect request reaches over its TCP pipe.
        assertTrue(locations.all { Address2(it).getType() > 10 })

        alice.send(alice.command(JSONObject().put("command", "text_message").put("message", "hello bob"), locations[1]))
        val text = bob.readCommand("text_message")
        assertEquals("hello bob", JSONObject(text.tag!!).getString("message"))
        assertEquals("alice", text.username)
        assertEquals(locations[0], text.streamId)

        // A voice message, then its audio: 3 bytes of media 77, packet 1, after the 8-byte header.
        alice.send(alice.command(JSONObject().put("command", "message").put("message_id", 77), locations[1]))
        assertEquals(77, JSONObject(bob.readCommand("message").tag!!).getInt("message_id"))
        alice.send(byteArrayOf(3, 0, 77, 0, 0, 0, 1, 0, 9, 8, 7))
        // (Answers to Bob's own requests may come in between.)
        val audio = generateSequence { bob.read() }.first { it.contentType == 1 }
        assertEquals(77, audio.sequence)
        assertEquals(listOf<Byte>(9, 8, 7), audio.payload!!.toList())

        // The accounts and contacts are in the server's data file.
        val accounts = JSONObject(dataFile.readText()).getJSONObject("accounts")
        assertEquals("bob01", accounts.getJSONObject("alice").getJSONArray("contacts").getString(0))
        assertEquals("bob01@user.example", accounts.getJSONObject("bob01").getString("email"))
    }

    @Test
    fun theSupernodesKeyFromTheLoginServerVerifiesTheSupernodesSignedAnswer() {
        // The client's key request by a supernode's address (as SnConnection makes it) at the login server.
        val session = AppTestSupport.component.clientSessionProvider.get() as ClientSession
        val request = PublicKeyRequest(session, Address2("127.0.0.1"), Address2("127.0.0.1:${server.loginPort}"))
        request.run()
        val key = request.publicKey!!
        val pipe = Pipe("carol1")
        pipe.send(pipe.command(JSONObject().put("command", "find_nearest")))
        val answer = pipe.read()
        assertEquals("127.0.0.1:${server.snPort}", JSONObject(answer.tag!!).getJSONArray("location").getString(0))
        assertTrue(answer.verifyKey(key))
    }

    @Test
    fun theSupernodesSubscribeAnswerGivesTheClientItsSupernodesAndItsPipe() {
        val customization = (AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).getDefaultCustomization()
        (AppTestSupport.component.serverApiProvider.get() as ServerApi).createAccount("dave01", "secret99", "", null, null, "127.0.0.1:${server.loginPort}", customization)
        val session = AppTestSupport.component.clientSessionProvider.get() as ClientSession
        // Over TLS the client sends its subscribe in the clear, and checks no signature.
        val subscribe = SnConnection(session, arrayListOf(Address2("127.0.0.1:${server.snPort}")), "dave01", "", ArrayList(), true, false, false)
        subscribe.run()
        assertEquals(-1, subscribe.errorCode)
        assertEquals(listOf("127.0.0.1:${server.snPort}"), subscribe.locations!!.map { it.format(true) })
        assertTrue(subscribe.username4!!.isNotEmpty())
        assertEquals(256 * 1024, subscribe.maxPacketSize)
        assertTrue(subscribe.pendingPipe != null)
    }
}
