/*
 * Robolectric tests that open the app's screens and check what they show or do. The app's
 * dependency component and AppTestSupport supply the services. Tests that need a running app call
 * startClient and wait, through waitFor and advance, until the AppController reports itself
 * initialized. Most then build an activity and idle the main looper so work posted during setup
 * has run. Labels are compared with the language manager's strings. The private helpers startedApp
 * and signIn are called in that order, so an account is created only once the app is initialized.
 */
package com.seldezo.ui

import android.content.Intent
import android.os.Looper
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.plugins.PlugInHost
import app.shifts.ShiftPlugIn
import app.ui.AppController
import com.seldezo.ui.mainmenu.MainMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component
import testing.AppTestSupport.startClient

@RunWith(AppTestRunner::class)
class ScreensMRJobsTest {
    @Test
    fun theStartAddsThePlugInsAndCompletesOnceTheyHaveStarted() {
        startClient()
        val uiManager = component.appControllerProvider.get() as AppController
        // The wait's result is not asserted here; the last assertion checks initialization after
        // the plug-in checks have run.
        AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() }
        val host = component.plugInHostProvider.get() as PlugInHost
        // The host must hold at least one plug-in, and one of them must be a ShiftPlugIn.
        assertTrue(host.plugins.isNotEmpty())
        assertNotNull(host.findPlugIn(ShiftPlugIn::class.java))
        // The start waits for the plug-ins (or their 4 s timeout) and the client, then marks the app initialized.
        assertTrue(uiManager.isInitialized())
    }

    @Test
    fun thePlugInScreenGetsThePlugInEnvironment() {
        // The client is not started first, so the screen's environment must come from the
        // component even before initialization.
        val activity = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java).setup().get()
        // assertSame requires the same instance that the provider returns, not an equal one.
        assertSame(component.plugInEnvironmentProvider.get(), activity.environment)
    }

    @Test
    fun theNotificationsScreenOfARunningClientLabelsItsButtons() {
        // Every test here that compares labels with the language manager's strings calls
        // awaitStrings before building its screen.
        AppTestSupport.awaitStrings()
        startClient()
        val intent = Intent(RuntimeEnvironment.getApplication(), NotificationsActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java, intent).setup().get()
        val strings = app.ui.AppServices.languageManager
        assertEquals(strings.getString("decline_all"), activity.declineAllButton.text.toString())
        assertEquals(strings.getString("block_all"), activity.blockAllButton.text.toString())
    }

    @Test
    fun thePttButtonsScreenOfARunningClientListsTheButtons() {
        startClient()
        val activity = Robolectric.buildActivity(PttButtonsActivity::class.java).setup().get()
        // Runs the tasks that the screen posted during setup, so the list's adapter is filled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(app.resources.ViewIds.pttButtonsList)
        // A ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are
        // added. Unwrapping it means the count covers only the adapter's items, not those extra
        // rows.
        val adapter = list.adapter.let { if (it is HeaderViewListAdapter) it.wrappedAdapter else it }
        assertNotNull(adapter)
        assertTrue(adapter.count > 0)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theMainMenuShowsItsItems() {
        val controller = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        // The cast to a nullable List with orEmpty makes a null state fail as an empty list
        // instead of throwing.
        assertTrue((activity.viewModelDelegate.value.itemsState.value as List<*>?).orEmpty().isNotEmpty())
    }
    @Test
    fun theButtonConfigureScreenSwitchSetsBackgroundRemoteControl() {
        startClient()
        val registry = app.ui.AppServices.pttButtonsProvider.get() as app.account2.ButtonRegistry
        // first() throws when the registry holds no BaseContact, which fails the test before any
        // screen is built.
        val button = registry.getButtons(null).filterIsInstance<app.session.BaseContact>().first()
        // The buttonId extra tells the configure screen which registry button to load.
        val intent = Intent(RuntimeEnvironment.getApplication(), PttButtonConfigureActivity::class.java).putExtra("buttonId", button.id)
        val activity = Robolectric.buildActivity(PttButtonConfigureActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        // The screen must hold the registry's own object, so the switch changes the button that
        // the registry holds.
        assertSame(button, activity.button)
        // The remote control switch writes the button's background handling.
        val switch = activity.remoteControlSwitch!!
        // Each toggle is checked against the switch's new state rather than a fixed value, so both
        // directions are covered whatever the starting state.
        switch.toggle()
        assertEquals(switch.isChecked, button.handleInBackground)
        switch.toggle()
        assertEquals(switch.isChecked, button.handleInBackground)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Creates the account user01 with an AccountDomains that returns no alternative accounts, and
     * makes it the current account.
     */
    private fun signIn() {
        val accounts = component.accountRegistryProvider.get() as app.account3.AccountManager2
        accounts.setCurrent(accounts.create("user01", "secret99", null, object : app.ui.AccountDomains {
            override fun getAltAccounts(): Array<app.ui.Address2> = arrayOf()
        }))
    }

    /**
     * Unlike the first test, this helper fails at once if initialization never comes.
     */
    private fun startedApp() {
        startClient()
        val uiManager = component.appControllerProvider.get() as AppController
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() })
    }

    @Test
    fun aUserReportShowsItsChoicesAndSendsTheChosenOne() {
        AppTestSupport.awaitStrings()
        startedApp()
        signIn()
        // The extras name the reported user and the kind of report, which selects the information
        // text checked next.
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java).putExtra("user", "bob").putExtra("type", "user")
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val strings = app.ui.AppServices.languageManager
        assertEquals(strings.getString("report_user_information"), activity.findViewById<android.widget.TextView>(app.resources.ViewIds.report_information).text.toString())
        val spam = activity.findViewById<android.widget.Button>(app.resources.ViewIds.report_spam)
        assertEquals(strings.getString("report_spam"), spam.text.toString())
        spam.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The report is on its way: the screen showed its progress (the answer, which may already
        // have come back and closed it, is posted from the sending thread).
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }

    @Test
    fun theProfileScreenListsTheUserName() {
        startedApp()
        signIn()
        val activity = Robolectric.buildActivity(MeshUserProfileActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val row = activity.findViewById<com.seldezo.ui.widget.LabeledModeControlledEditText>(app.resources.ViewIds.profileUserNameEdit)
        // The profile row must show the name that signIn created.
        assertEquals("user01", row.getValue().toString())
    }

    @Test
    fun aPlugInScreenOpenedBeforeTheAppIsInitializedCloses() {
        // The request pairs the profile update view model with its binding, and the host turns it
        // into an intent for PlugInActivity.
        val intent = (component.plugInHostProvider.get() as PlugInHost).createActivityIntent(com.seldezo.plugins.PlugInActivityRequest(
            com.seldezo.ui.profileupdate.ProfileUpdateViewModel::class.java, com.seldezo.ui.profileupdate.ProfileUpdateViewBinding::class.java))
        val activity = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, intent).setup().get()
        assertFalse((component.appControllerProvider.get() as AppController).isInitialized())
        // The screen finishes during setup rather than showing the plug-in.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theProfileUpdateScreenLabelsItsButton() {
        AppTestSupport.awaitStrings()
        startedApp()
        signIn()
        // This is the same request as the test above, but it is made after startedApp and signIn,
        // so the screen stays open.
        val intent = (component.plugInHostProvider.get() as PlugInHost).createActivityIntent(com.seldezo.plugins.PlugInActivityRequest(
            com.seldezo.ui.profileupdate.ProfileUpdateViewModel::class.java, com.seldezo.ui.profileupdate.ProfileUpdateViewBinding::class.java))
        val activity = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val strings = app.ui.AppServices.languageManager
        assertEquals(strings.getString("update_profile_tip"), activity.findViewById<android.widget.TextView>(app.resources.ViewIds.label).text.toString())
        assertEquals(strings.getString("button_continue"), activity.findViewById<android.widget.Button>(app.resources.ViewIds.button).text.toString())
    }

    @Test
    fun theProblemReportShowsItsFormAndSubmitsTheTypedText() {
        AppTestSupport.awaitStrings()
        startedApp()
        signIn()
        val activity = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<androidx.compose.ui.platform.ComposeView>(app.resources.ViewIds.compose_view)
        // A local function, so each call reads the semantics tree as it is after the latest
        // recomposition. The ComposeView's first child is the Compose root, and the unmerged tree
        // keeps each text as its own node.
        fun nodes() = (view.getChildAt(0) as androidx.compose.ui.node.RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        val strings = app.ui.AppServices.languageManager
        // Each node's Text property is a list of AnnotatedStrings; they are flattened into plain
        // strings.
        val texts = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.contains(strings.getString("feedback_caption")))
        // The first node that accepts SetText is taken as the text field, and invoking its action
        // types the text as a user would.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("The app closed"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("The app closed", activity.viewModel.reportState.value.problemText)
        // The button sends the report; with no feedback service reached, the screen is told it was not sent.
        nodes().last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // The popup is set from the sending work, so the test advances until it appears instead of
        // reading it at once.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { activity.viewModel.reportState.value.showActivityPopup != null })
        assertEquals(strings.getString("feedback_not_sent"), activity.viewModel.reportState.value.showActivityPopup)
    }
}
