/*
 * Drives the new-conversations feature end to end in the test app. It finds the one
 * NewConversationsFeature that the plug-in host holds and posts a LoginSuccessEvent so the feature
 * builds its conversations. It then feeds a voice message from a known contact through a
 * ChatSessionBridge and checks that badgeCount and the contact's ContactBadge rise to 1, then fall
 * back to 0 after dismiss. The order matters: conversations must exist before the message arrives,
 * and alice must be in the current account's contact repository with the generated public key
 * before any command is handled.
 */
package app.newconversations

import app.account3.AccountManager2
import app.channel.ChatUser
import app.contacts.ContactBadge
import app.crypto.CryptoKeys
import app.event.LoginSuccessEvent
import app.net.PacketParser
import app.plugins.PlugInHost
import app.plugins2.PlugInEnvironment
import app.session.ChatSessionBridge
import app.ui.AppServices
import com.facebook.internal.j0_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

@RunWith(AppTestRunner::class)
class NewConversationBadgeTest {
    @Test
    fun aReceivedVoiceMessageRaisesTheNewConversationBadge() {
        AppTestSupport.startService()
        // The feature that the app's plug-in start added; the sign-in event builds its conversations.
        val feature = (component.plugInHostProvider.get() as PlugInHost).plugins.filterIsInstance<NewConversationsFeature>().single()
        (component.plugInEnvironmentProvider.get() as PlugInEnvironment).images.post(LoginSuccessEvent(null, false, null))
        // waitFor returns whether the condition came true, so asserting it makes a timeout fail
        // here instead of going on with null conversations.
        assertTrue(AppTestSupport.waitFor { feature.conversations != null })
        // A zero baseline, so the later count of 1 can only come from the message sent below.
        assertEquals(0, feature.badgeCount.value)

        // alice (known, with her key) talks: the server hands on her message's start, packets and end.
        val pair = (testing.AppTestSupport.component.cryptoEngineProvider.get() as app.crypto.CryptoEngine).generateKeys()
        // One key pair serves both sides: its public half is set on alice and returned by the
        // CryptoKeys object below.
        val key = pair.getPublicKey()
        val alice = ChatUser("alice").apply { setLocation(key) }
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(alice)
        // Stub keys that always report themselves valid and hand out the pair generated above.
        val keys = object : CryptoKeys {
            override fun getPublicKey() = key
            override fun getPrivateKey() = pair.getPrivateKey()
            override fun isValid() = true
        }
        val connection = ChatSessionBridge(component.chatSessionProvider.get())
        // Passes the JSON bytes and alice's name through j0_2.J with the stub keys, loads the
        // result into a PacketParser and hands it to handleResponse with the parsed JSON. The !!
        // fails on a null result, and the assert requires that the bridge returns true.
        fun command(json: String) {
            val bytes = j0_2.J(false, json.toByteArray(), "alice", null, null, false, null, null, null, null, true, keys)!!
            assertTrue(connection.handleResponse(false, null, PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }, JSONObject(json)))
        }
        // The message id is the string "78" here but the number 78 in onData and in message_end.
        command("""{"command":"message","message_id":"78","to":"me","codec":"opus","duration":20,"codec_header":"BwcH","uumid":"uumid-4"}""")
        // Two packets with indexes 0 and 1 for message 78; the "size" of 2 in message_end matches
        // this count.
        listOf(byteArrayOf(10, 11), byteArrayOf(20, 21)).forEachIndexed { index, packet -> connection.onData(78, index, packet) }
        command("""{"command":"message_end","message_id":78,"size":2}""")

        // Its playing starts a new conversation: the badge and alice's contact show it.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { feature.badgeCount.value == 1 })
        assertTrue(alice.hasBadge(ContactBadge(0, "new_conversations_talk_badge_text")))

        // Viewing her conversation dismisses it, and her contact loses the badge.
        (feature.conversations as NewConversationsController).dismiss(alice.getId(), app.notifications.NotificationState.SCREEN_VIEW)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { feature.badgeCount.value == 0 })
        // The same badge value that showed above must now be gone from alice's contact.
        assertTrue(!alice.hasBadge(ContactBadge(0, "new_conversations_talk_badge_text")))
    }
}
