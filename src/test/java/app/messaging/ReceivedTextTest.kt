package app.messaging

import app.account3.AccountManager2
import app.channel.Channel
import app.channel.ChatUser
import app.contacts.Contact
import app.crypto.CryptoEngine
import app.crypto.CryptoKeys
import app.history3.MessageStore
import app.history5.HistoryItem2
import app.net.PacketParser
import app.session.ChatSessionBridge
import app.ui.AppServices
import com.facebook.internal.j0_2
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class ReceivedTextTest {
    @Test
    fun aTextMessageThatAChannelSendsIsKeptInItsHistory() {
        // The channel signs its commands with its key pair.
        val keys = keyPair()
        val dispatch = Channel("dispatch").apply { setAccessLevel(2); setLocation(keys.publicKey) }
        val store = receive(dispatch, keys, """{"command":"channel_text_message","message":"Gate 4 is open","ts":1700000000,"author":"bob","uid":"t-1"}""")
        val kept = store.loadMessages(dispatch, 10, null, null, 4096, null, null)!!.items.single() as HistoryItem2
        assertEquals("Gate 4 is open", kept.text)
        assertEquals("bob", kept.getLocation()?.getName())
    }

    @Test
    fun anAlertThatAUserSendsIsKeptInTheirHistory() {
        val keys = keyPair()
        val alice = ChatUser("alice").apply { setLocation(keys.publicKey) }
        val store = receive(alice, keys, """{"command":"alert","message":"Call me back","ts":1700000000,"uid":"a-1"}""")
        assertEquals("Call me back", store.loadMessages(alice, 10, null, null, -1, null, null)!!.items.single().text)
    }

    /** The contact (known, with its key) sends the command as ServerConnection hands it on: its parsed packet and its JSON. */
    private val component get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    private fun keyPair() = (component.cryptoEngineProvider.get() as CryptoEngine).generateKeys()

    private fun receive(contact: Contact, keys: CryptoKeys, json: String): MessageStore {
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(contact)
        val bytes = j0_2.J(false, json.toByteArray(), contact.name, null, null, false, null, null, null, null, true, keys)!!
        val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
        assertTrue(ChatSessionBridge(component.chatSessionProvider.get()).handleResponse(false, null, packet, JSONObject(json)))
        return component.messageStoreProvider.get() as MessageStore
    }
}
