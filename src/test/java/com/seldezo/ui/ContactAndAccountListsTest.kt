/*
 * Checks that the home screen's users and channels tabs and the accounts screen show rows built
 * from the account registry. Accounts are created and made current through the registry taken from
 * the application component, and then a Robolectric activity is started. The ListView tabs are
 * read by laying out the list and walking the TextViews in its rows. The accounts screen is
 * Compose, so its texts come from the semantics nodes instead.
 */
package com.seldezo.ui

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.widget.FrameLayout
import android.widget.TextView
import app.account3.AccountManager2
import app.channel.Channel
import app.channel.ChatUser
import app.ui.AccountDomains
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

/** The lists of contacts and accounts, which take rows that their adapters and contents can read. */
@RunWith(AppTestRunner::class)
class ContactAndAccountListsTest {
    /**
     * Fetched again on every access from the application component; the cast to AccountManager2
     * gives the create, setCurrent and addAccount calls used below.
     */
    private val accounts get() = ((RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent)
        .accountRegistryProvider.get() as AccountManager2

    /**
     * Ten rounds of draining the main looper with 30 ms sleeps between them, so work posted to the
     * looper during a pause still runs before the assertions.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    @Test
    fun theUsersAndChannelsTabsListTheAccountsContacts() {
        // The account must be current before its contactRepository is read, because getCurrent
        // supplies that repository.
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : AccountDomains {}))
        val contacts = accounts.getCurrent().contactRepository
        contacts.addContact(ChatUser("alice"))
        contacts.addContact(Channel("dispatch"))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().tabsController!!
        // Each tab lists its own kind: the users tab the user, the channels tab the channel.
        for ((tab, name, other) in listOf(Triple(RecentTabs.USERS, "alice", "dispatch"), Triple(RecentTabs.CHANNELS, "dispatch", "alice"))) {
            home.selectTab(tab)
            idle()
            val list = home.currentScreen()!!.listView!!
            // A ListView only creates its row views during layout, so without these two calls
            // childCount stays at zero.
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            val shown = (0 until list.childCount).flatMap { textsOf(list.getChildAt(it)) }
            // The joined texts are the failure message, so a miss shows what the row actually
            // held.
            assertTrue(shown.toString(), shown.contains(name) && !shown.contains(other))
        }
    }

    /**
     * Depth-first walk that collects the text of every TextView under the view, in child order;
     * any other kind of view contributes nothing.
     */
    private fun textsOf(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theAccountsScreenListsTheAccounts() {
        accounts.addAccount(accounts.create("owner01", "secret99", null, object : AccountDomains {}))
        accounts.addAccount(accounts.create("second02", "secret99", null, object : AccountDomains {}))
        val activity = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()
        idle()
        // Relies on the content view holding a FrameLayout whose first child is the ComposeView;
        // changing this nesting breaks the casts.
        val list = (activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as FrameLayout).getChildAt(0) as ComposeView
        // With merging off, each node reports only its own Text, so each account name appears
        // once, in node order.
        val texts = (list.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertEquals(listOf("owner01", "second02"), texts)
    }
}
