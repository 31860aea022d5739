/*
 * Shows that recents are kept per account. Two accounts are created, and a text from alice is
 * added and saved while the first is current. The provider is read again after each setCurrent,
 * and it reports alice only while the first account is current.
 */
package com.seldezo.client.recents

import app.account3.AccountManager2
import app.channel.ChatUser
import app.ui.AccountDomains
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class RecentsPerAccountTest {
    /**
     * A getter, so the component is fetched from the application on each access.
     */
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    @Test
    fun eachAccountHasItsOwnStoredRecents() {
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        val first = accounts.create("owner01", "secret99", null, object : AccountDomains {})
        val second = accounts.create("second02", "secret99", null, object : AccountDomains {})
        val alice = ChatUser("alice")
        accounts.setCurrent(first)
        first.contactRepository.addContact(alice)
        // The session's recents are loaded for the current account each time they are handed out.
        val recents = component.sessionRecentsProvider.get()
        // The text is stamped at 1,000 ms with id "m1"; the null is cast to contacts.Author so the
        // call resolves to the overload taking that type.
        recents.addIncomingText(alice, 1_000L, "see you at noon", "m1", null, null as contacts.Author?, 0)
        // Saving before the switch is what lets the later check for the first account find alice
        // again.
        recents.save()
        accounts.setCurrent(second)
        // A fresh provider read under the second account must not contain alice.
        assertFalse(component.sessionRecentsProvider.get().contains(alice))
        accounts.setCurrent(first)
        assertTrue(component.sessionRecentsProvider.get().contains(alice))
    }
}
