package app.messaging

import app.account3.AccountManager2
import app.channel.Channel
import app.channel.ChatUser
import app.contacts.Contact
import app.crypto.CryptoKeys
import app.crypto.PrivateKey2
import app.crypto.PublicKey2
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReceivedTextTest {
    @Test
    fun aTextMessageThatAChannelSendsIsKeptInItsHistory() {
        // The channel signs its commands with its key (the native RSA is missing here: a shared MAC key).
        val key = MacKey()
        val dispatch = Channel("dispatch").apply { setAccessLevel(2); setLocation(key) }
        val store = receive(dispatch, key, """{"command":"channel_text_message","message":"Gate 4 is open","ts":1700000000,"author":"bob","uid":"t-1"}""")
        val kept = store.loadMessages(dispatch, 10, null, null, 4096, null, null)!!.items.single() as HistoryItem2
        assertEquals("Gate 4 is open", kept.text)
        assertEquals("bob", kept.getLocation()?.getName())
    }

    @Test
    fun anAlertThatAUserSendsIsKeptInTheirHistory() {
        val key = MacKey()
        val alice = ChatUser("alice").apply { setLocation(key) }
        val store = receive(alice, key, """{"command":"alert","message":"Call me back","ts":1700000000,"uid":"a-1"}""")
        assertEquals("Call me back", store.loadMessages(alice, 10, null, null, -1, null, null)!!.items.single().text)
    }

    /** The contact (known, with its key) sends the command as ServerConnection hands it on: its parsed packet and its JSON. */
    private fun receive(contact: Contact, key: MacKey, json: String): MessageStore {
        val component = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(contact)
        val keys = object : CryptoKeys {
            override fun getPublicKey() = key
            override fun getPrivateKey() = key
            override fun isValid() = true
        }
        val bytes = j0_2.J(false, json.toByteArray(), contact.name, null, null, false, null, null, null, null, true, keys)!!
        val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
        assertTrue(ChatSessionBridge(component.chatSessionProvider.get()).handleResponse(false, null, packet, JSONObject(json)))
        return component.messageStoreProvider.get() as MessageStore
    }

    /** A key that signs and verifies with one shared secret, as a channel's key pair does with two. */
    private class MacKey : PrivateKey2, PublicKey2 {
        override fun sign(data: ByteArray): String = android.util.Base64.encodeToString(mac(data, 0, data.size), android.util.Base64.NO_WRAP)
        override fun verify(data: ByteArray, offset: Int, length: Int, signature: String?): Boolean =
            signature == android.util.Base64.encodeToString(mac(data, offset, length), android.util.Base64.NO_WRAP)
        private fun mac(data: ByteArray, offset: Int, length: Int): ByteArray =
            javax.crypto.Mac.getInstance("HmacSHA256").apply { init(javax.crypto.spec.SecretKeySpec(ByteArray(32) { 7 }, "HmacSHA256")) }.run { update(data, offset, length); doFinal() }
        override fun decrypt(data: ByteArray): ByteArray? = null
        override fun encrypt(data: ByteArray): ByteArray? = null
        override fun isValid(): Boolean = true
        override fun serialize(): String = "mac"
        override fun restore(serialized: String): Boolean = false
    }
}
