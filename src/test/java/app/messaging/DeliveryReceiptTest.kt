/*
 * Checks that a receipt from a known contact marks the matching outgoing text and clears that
 * contact's delivery state. The test prepares a signed-in session, adds bob with a generated
 * public key, and records an outgoing text and a delivery state, both under history id "h-1". It
 * then passes the packet and its JSON to ChatSessionBridge.handleResponse and waits for the queued
 * update.
 */
package app.messaging

import app.account3.AccountManager2
import app.channel.ChatUser
import app.crypto.CryptoEngine
import app.net.PacketParser
import app.session.ChatSessionBridge
import app.ui.AppServices
import com.facebook.internal.j0_2
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import net.DeliveryState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class DeliveryReceiptTest {
    @Test
    fun aTextMessageIsMarkedDeliveredWhenItsReceiptArrives() {
        val component = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent
        val session = component.chatSessionProvider.get()
        // A signed-in session: its id, and its explicit status set.
        session.sessionId = "s-1"
        session.connectionState.setPaused(true)
        // Bob signs his commands with his key pair.
        val keys = (component.cryptoEngineProvider.get() as CryptoEngine).generateKeys()
        val bob = ChatUser("bob").apply { setLocation(keys.publicKey) }
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(bob)
        session.updateContacts(listOf(bob))
        // A text message to bob went out, and the server took it.
        session.accountStore.addOutgoingText(bob, 1_700_000_000_000L, "On my way", "h-1", 1)
        val client = session.sessionProvider.get() as net.Client
        // The receipt below carries the same id, "h-1", as the stored text and this delivery
        // state.
        client.deliveryStates.put(bob, DeliveryState("h-1", 4096, false))

        val json = """{"command":"receipt","for":"text_message","to":"me","id":"h-1","ts":1700000005,"status":"received"}"""
        val bytes = j0_2.J(false, json.toByteArray(), "bob", null, null, false, null, null, null, null, true, keys)!!
        val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
        // The packet is parsed from bytes made from the same JSON that is passed alongside it, and
        // handleResponse must report the receipt as handled.
        assertTrue(ChatSessionBridge(session).handleResponse(false, null, packet, JSONObject(json)))

        // The session's task queue applies the receipt.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for at most 5 s, and stops as soon as the status reads 3; a missing
        // item keeps the loop waiting.
        while (session.accountStore.findByHistoryId(bob, "h-1")?.status != 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(3, session.accountStore.findByHistoryId(bob, "h-1")!!.status)
        // After the receipt is applied, bob has no delivery state entry left.
        assertNull(client.deliveryStates.find(bob))
    }
}
