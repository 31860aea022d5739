/*
 * Checks a signature round trip with the current account's key pair. The key pair is refreshed,
 * and a JSON alert command is packed and signed with it. A PacketParser fed the bytes verifies
 * them against a public key restored from its serialized text. A copy with one byte changed must
 * fail that check.
 */
package app.crypto

import account.AccountSession
import app.account3.AccountManager2
import app.core.RsaKey
import app.net.PacketParser
import app.ui.AppServices
import com.facebook.internal.j0_2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class UserKeyPairTest {
    @Test
    fun aUsersKeyPairSignsAPacketThatVerifiesAndAChangedPacketDoesNot() {
        val account = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent() as AccountSession
        assertTrue(account.refreshKeyPair())
        val keys = account.getKeyPair()!!
        assertTrue(keys.isValid)
        val packet = j0_2.J(false, """{"command":"alert","message":"Call me back"}""".toByteArray(), "alice", null, null, false,
            null, null, null, null, true, keys)!!
        // The public key as it is sent to others: its serialized text, restored.
        val publicKey = RsaKey(1).apply { assertTrue(restore(keys.publicKey.serialize())) }

        fun verifies(bytes: ByteArray) = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }.verifyKey(publicKey)
        assertTrue(verifies(packet))
        // copyOf leaves the signed packet intact; changing the third byte from the end alters the
        // signed content, so this copy must not verify.
        val changed = packet.copyOf().also { it[it.size - 3] = 'X'.code.toByte() }
        assertFalse(verifies(changed))
    }
}
