/*
 * Robolectric tests that build screens through their lifecycle with setup() and then check what
 * each one shows, which screen it starts or what result it hands back. Most tests call
 * AppTestSupport.awaitStrings() before building a screen, so that the texts they look up through
 * languageManager are the ones the screen has already drawn. Tests that need a signed-in user
 * create an account through the account registry and make it current before any screen is built.
 */
package com.seldezo.ui

import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class ScreensACJobsTest {
    /**
     * The getter reads AppServices.languageManager again on each use, so every assertion uses
     * whatever manager is current at that moment.
     */
    private val strings get() = AppServices.languageManager

    @Test
    fun theAccountsScreenOpensTheAddAccountForm() {
        val activity = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()
        activity.btnAdd.performClick()
        // nextStartedActivity takes the intent queued by the click's startActivity call. Only the
        // target class name is compared.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddAccountActivity::class.java.name, started.component?.className)
    }

    @Test
    fun theNewAdhocScreenBuildsItsPagesAndClosesWithoutContacts() {
        val activity = Robolectric.buildActivity(AdhocCreateNewActivity::class.java).setup().get()
        // The user page and the no-support page, each with its list and its empty text.
        assertEquals(2, activity.flipper!!.childCount)
        assertNotNull(activity.primaryList)
        assertNotNull(activity.secondaryEmpty)
        // No one is signed in, so the contact list is not ready and the screen closes.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAdvancedSettingsListTheKeepAliveChoices() {
        // The strings must be loaded before the spinner is built, because its rows are formatted
        // when the adapter creates them.
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get()
        val spinner = activity.keepAliveMobileSpinner!!
        // Each keep-alive option gets exactly one adapter row.
        assertEquals(AdvancedSettingsActivity.KEEP_ALIVE_OPTIONS.size, spinner.adapter.count)
        // The row is the item layout's text view, showing the choice's duration.
        val row = spinner.adapter.getView(2, null, spinner) as TextView
        // Row index 2 is the third option, and it is expected to read as 80,000 ms in compact
        // form.
        assertEquals(strings.formatCompactDuration(80_000L), row.text.toString())
    }

    @Test
    fun theChannelSearchShowsItsForm() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(FindChannelActivity::class.java).setup().get()
        assertEquals(strings.getString("add_channel_enter_name"), activity.searchField.hint.toString())
    }

    @Test
    fun theChannelSearchShowsItsFormAgainOnceRecreated() {
        AppTestSupport.awaitStrings()
        val controller = Robolectric.buildActivity(FindChannelActivity::class.java).setup()
        // After recreate(), controller.get() returns the new instance, so the hint is checked on
        // the rebuilt views and not on the old ones.
        controller.recreate()
        assertEquals(strings.getString("add_channel_enter_name"), controller.get().searchField.hint.toString())
    }

    @Test
    fun theAddressBookImportKeepsItsHelperInTheViewModel() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(ImportUsersActivity::class.java).setup().get()
        assertEquals(strings.getString("add_contact_address_book_title"), activity.title.toString())
        // The invitation job must already exist once setup returns.
        assertNotNull(activity.viewModel.invitationJob)
    }

    @Test
    fun aQuestionnaireChoiceIsReturnedToTheCaller() {
        AppTestSupport.awaitStrings()
        val intent = Intent(RuntimeEnvironment.getApplication(), ConsumerChannelQuestionnaireActivity::class.java)
            .putExtra("channelName", "hikers")
        // The channelName extra goes in here and is expected to come back unchanged in the result
        // intent.
        val activity = Robolectric.buildActivity(ConsumerChannelQuestionnaireActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.categoryRecyclerView)
        // Measuring and laying out the list inside a 1000 by 2000 area makes the RecyclerView bind
        // its rows. Without a layout, findViewHolderForAdapterPosition returns null and the !!
        // below throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The third category, friends and family, finishes the screen at once.
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RadioButton>(ViewIds.choiceItem)
        assertEquals(strings.getString("consumer_channel_questionnaire_friends_family"), row.text.toString())
        row.performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        // The expected result code is 49. Position 2 is expected to carry analytics value 3, and
        // the -1 default makes a missing extra fail the check.
        assertEquals(49, shadowOf(activity).resultCode)
        assertEquals("hikers", result.getStringExtra("channelName"))
        assertEquals(3, result.getIntExtra("extraCategoryChoiceAnalyticsValue", -1))
    }

    @Test
    fun theCarModeScreenSaysNoContactIsSelected() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(CarModeActivity::class.java).setup().get()
        assertEquals(strings.getString("car_mode_no_contact_selected"), activity.findViewById<TextView>(ViewIds.contactName).text.toString())
    }

    @Test
    fun theChannelUserListOfAnOwnedChannelShowsItsSearchAndPaging() {
        AppTestSupport.awaitStrings()
        // The cast to AccountManager2 gives access to create and setCurrent.
        val accounts = AppTestSupport.component.accountRegistryProvider.get() as app.account3.AccountManager2
        // The account has no alternate addresses, so getAltAccounts returns an empty array.
        accounts.setCurrent(accounts.create("user01", "secret99", null, object : app.ui.AccountDomains {
            override fun getAltAccounts(): Array<app.ui.Address2> = arrayOf()
        }))
        accounts.getCurrent().contactRepository.addContact(app.channel.Channel("hikers", true, true))
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).get()
        // The entry point is called on a plain activity that is built but never set up. Its queued
        // intent then starts the user list, so the test checks the exact intent that the entry
        // point builds.
        MainActivity.openChannelAdminUsers(activity, "hikers", 6)
        val intent = shadowOf(activity).nextStartedActivity
        val list = Robolectric.buildActivity(ChannelAdminUserListActivity::class.java, intent).setup().get()
        assertFalse(list.isFinishing)
        assertEquals(strings.getString("alert_channel_users_search_hint"), list.searchField!!.hint.toString())
        // The paging button has to sit directly inside the status wrapper, not elsewhere in the
        // layout.
        assertSame(list.statusWrapper, list.nextButton!!.parent)
        // No server is connected, so the list says so.
        assertEquals(strings.getString("alert_channel_users_offline"), list.emptyText!!.text.toString())
    }
}
