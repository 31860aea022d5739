package app.messaging

import app.account3.AccountManager2
import app.channel.ChatUser
import app.crypto.CryptoKeys
import app.crypto.PrivateKey2
import app.crypto.PublicKey2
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeliveryReceiptTest {
    @Test
    fun aTextMessageIsMarkedDeliveredWhenItsReceiptArrives() {
        val component = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent
        val session = component.chatSessionProvider.get()
        // A signed-in session: its id, and its explicit status set.
        session.sessionId = "s-1"
        session.connectionState.setPaused(true)
        // Bob signs his commands with his key (the native RSA is missing here: a shared MAC key).
        val key = MacKey()
        val bob = ChatUser("bob").apply { setLocation(key) }
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(bob)
        session.updateContacts(listOf(bob))
        val keys = object : CryptoKeys {
            override fun getPublicKey() = key
            override fun getPrivateKey() = key
            override fun isValid() = true
        }
        // A text message to bob went out, and the server took it.
        session.accountStore.addOutgoingText(bob, 1_700_000_000_000L, "On my way", "h-1", 1)
        val client = session.sessionProvider.get() as net.Client
        client.deliveryStates.put(bob, DeliveryState("h-1", 4096, false))

        val json = """{"command":"receipt","for":"text_message","to":"me","id":"h-1","ts":1700000005,"status":"received"}"""
        val bytes = j0_2.J(false, json.toByteArray(), "bob", null, null, false, null, null, null, null, true, keys)!!
        val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
        assertTrue(ChatSessionBridge(session).handleResponse(false, null, packet, JSONObject(json)))

        // The session's task queue applies the receipt.
        val deadline = System.currentTimeMillis() + 5_000
        while (session.accountStore.findByHistoryId(bob, "h-1")?.status != 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(3, session.accountStore.findByHistoryId(bob, "h-1")!!.status)
        assertNull(client.deliveryStates.find(bob))
    }

    /** A key that signs and verifies with one shared secret, as a user's key pair does with two. */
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
