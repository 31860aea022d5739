/*
 * Tests what the app keeps or reports when a contact's command arrives. Two tests pass JSON
 * commands through receive(), which registers the contact and hands the parsed packet and its JSON
 * to ChatSessionBridge.handleResponse. They then read the store right away, with no wait. The
 * third test calls CallbackRouter.onDownloadResult directly and catches the analytics events in a
 * local sink.
 */
package app.messaging

import app.account3.AccountManager2
import app.analytics.AnalyticsEvent
import app.analytics.KeyedAnalyticsSink
import app.analytics.WrappedEvent
import app.callbacks.CallbackRouter
import app.channel.Channel
import app.channel.ChatUser
import app.contacts.Contact
import app.core.PromoContent
import app.crypto.CryptoEngine
import app.crypto.CryptoKeys
import app.history3.HistoryItem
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
        // Reads with mask 4096 on the channel; single() requires exactly one item, and the cast
        // requires it to be a HistoryItem2.
        val kept = store.loadMessages(dispatch, 10, null, null, 4096, null, null)!!.items.single() as HistoryItem2
        assertEquals("Gate 4 is open", kept.text)
        // The JSON's "author" field, not the channel's own name, is expected back as the name from
        // getLocation().
        assertEquals("bob", kept.getLocation()?.getName())
    }

    @Test
    fun anAlertThatAUserSendsIsKeptInTheirHistory() {
        val keys = keyPair()
        val alice = ChatUser("alice").apply { setLocation(keys.publicKey) }
        val store = receive(alice, keys, """{"command":"alert","message":"Call me back","ts":1700000000,"uid":"a-1"}""")
        // Mask -1 has every bit set, so the alert is found whatever its type, and its "message"
        // field becomes its text.
        assertEquals("Call me back", store.loadMessages(alice, 10, null, null, -1, null, null)!!.items.single().text)
    }

    @Test
    fun aVoiceMessageDownloadedFromAChannelsCallIsReportedAsReceived() {
        val sent = ArrayList<AnalyticsEvent>()
        // Records each sent event. Property reads return null and property updates are dropped, so
        // only sendEvent affects the test.
        val analytics = object : KeyedAnalyticsSink {
            override fun getPropertyValue(key: String): String? = null
            override fun sendEvent(event: AnalyticsEvent) { sent.add(event) }
            override fun updateProperties(maskedProperties: Map<String, Any?>) {}
        }
        val dispatch = Channel("dispatch")
        // The dispatch role's collaborators: the analytics sink and the audio that plays the messages.
        val dispatcher = PromoContent(null, null, null, null, null, null, analytics, null, AppServices.audioManagerProvider.get(), null)
        // The same ids, "v-1" and "m-1", are given to this message and to the item below.
        val message = EncryptedMedia(BaseItem(0, dispatch, "bob", null, 1700000000000L, null, false, false, null, 1700000000000L, "v-1"),
            0, null, 0, 0L, null, "m-1", null, false, null, 0L, false, null, null, null, false)
        val item = HistoryItem(dispatch, 1700000000000L, "bob", "bob", "message", "opus", null, 1200, 0, null, "v-1", null, null, null, 0L, null, 0L, 0, 0, 0L, 0.0, 0.0, null, null, "m-1")
        // The download of the message, as PromoContent.dispatchMessage starts it, ends with its item.
        CallbackRouter(23, message, dispatcher).onDownloadResult(true, item)
        // single() requires the download result to send exactly one event, and the cast requires
        // that event to arrive wrapped.
        val event = (sent.single() as WrappedEvent).event
        assertEquals("message_received", event.getFlaggedName(0))
        assertEquals("voice", event.getPropertiesForFlags(0)?.get("type"))
    }

    /** The contact (known, with its key) sends the command as ServerConnection hands it on: its parsed packet and its JSON. */
    private val component get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    /**
     * Each call makes a new key pair from the app's crypto engine. Each test puts its public key
     * on the contact and passes the same pair to receive().
     */
    private fun keyPair() = (component.cryptoEngineProvider.get() as CryptoEngine).generateKeys()

    /**
     * Adds the contact to the current account before the packet is handled. It then feeds the
     * bytes that j0_2.J returns for the JSON, the contact's name and the keys into a PacketParser.
     * Finally it asserts that handleResponse returns true before handing back the component's
     * message store for the caller to read.
     */
    private fun receive(contact: Contact, keys: CryptoKeys, json: String): MessageStore {
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(contact)
        val bytes = j0_2.J(false, json.toByteArray(), contact.name, null, null, false, null, null, null, null, true, keys)!!
        val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
        assertTrue(ChatSessionBridge(component.chatSessionProvider.get()).handleResponse(false, null, packet, JSONObject(json)))
        return component.messageStoreProvider.get() as MessageStore
    }
}
