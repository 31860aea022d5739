/*
 * Tests of the profile screens against a LocalServer built from a temporary JSON data file. Each
 * test signs a work account of network acme in through the sign-in screen, acts on a profile
 * screen, then either polls the data file until the server has saved the change or checks the
 * screen. JUnit builds a new instance for each test, so each test gets its own file and server,
 * both closed and deleted in tearDown. Screens that a tap starts are created from the intent that
 * the shadow of the starting activity recorded. Waits poll with advance between checks, and their
 * results are asserted, so a timeout fails the test.
 */
package com.seldezo.ui

import android.view.View
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.seldezo.ui.widget.LabeledModeControlledEditText
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The profile screens: a work user of the network acme signs in with the work toggle at the
 * local server; her own profile is saved there, the actions on her contact's profile take effect,
 * and she creates a channel on the Add channel screen.
 */
@RunWith(AppTestRunner::class)
class ProfileScreensJobsTest {
    /**
     * Two work accounts of network acme that are each other's contacts, and one channel owned by
     * the second account, with a description and both accounts as members.
     */
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"mia01":{"name":"mia01","password":"secret99","contacts":["ned01"],"channels":["hikers"],"requests":[],"work":{"network":"acme"}},
            "ned01":{"name":"ned01","password":"secret99","contacts":["mia01"],"channels":["hikers"],"requests":[],"work":{"network":"acme"}}},
            "channels":{"hikers":{"name":"hikers","owner":"ned01","options":0,"description":"Trail talk","members":["ned01","mia01"]}}}""")
    }
    /**
     * Started as the instance is built, so the server runs before any test method calls
     * signInToWork.
     */
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /**
     * Parses the file again on each call, so a wait sees the latest state the server saved.
     */
    private fun account(name: String) = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject(name)

    /**
     * Unlike a visibility-aware walk, this one also collects the texts of hidden views.
     */
    private fun textsOf(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    /** Signs mia01 in on the sign-in screen with the work toggle on and her network typed. */
    private fun signInToWork() {
        // Points the app's HTTP calls at the server's port on the loopback address.
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        val signin = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        signin.findViewById<android.widget.CompoundButton>(ViewIds.login_seldezo_work).isChecked = true
        // Idles after switching on the work toggle so the form can update before its fields are
        // filled.
        AppTestSupport.idle()
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_network).editText!!.setText("acme")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_username).editText!!.setText("mia01")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_password).editText!!.setText("secret99")
        signin.findViewById<android.view.View>(ViewIds.login_signin).performClick()
        // Sign-in is done only once the chat session reports it is signed in.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun aDisplayNameSavedOnTheOwnProfileReachesTheServerAndShows() {
        signInToWork()
        val profile = Robolectric.buildActivity(MeshUserProfileActivity::class.java).setup().get()
        AppTestSupport.tap(profile.findViewById<android.view.View>(ViewIds.menu_edit)!!)
        // The field spans the screen's width, so a longer name she types stays on one line.
        val field = profile.findViewById<LabeledModeControlledEditText>(ViewIds.profileDisplayNameEdit).editableView
        // Integer arithmetic: with a decor width of 1000 px the field must be at least 900 px
        // wide.
        assertTrue(field.width >= profile.window.decorView.width * 9 / 10)
        AppTestSupport.tap(field)
        // Selecting all first makes the typed name replace the current one.
        field.selectAll()
        AppTestSupport.type(field, "Mia Lund Halvorsen")
        AppTestSupport.idle()
        assertEquals(1, field.lineCount)
        AppTestSupport.tap(profile.findViewById<android.view.View>(ViewIds.menu_save)!!)
        // optJSONObject and optString give null or an empty string until the profile is saved, so
        // the wait keeps polling.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { account("mia01").optJSONObject("profile")?.optString("name") == "Mia Lund Halvorsen" })
        // Waits for the helper's sync to end, so the field below shows the state after the save
        // rather than a refresh still running.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !profile.getHelper().syncStarted })
        AppTestSupport.idle()
        assertEquals("Mia Lund Halvorsen", profile.findViewById<LabeledModeControlledEditText>(ViewIds.profileDisplayNameEdit).getValue().toString())
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun aPasswordChangedFromTheOwnProfileReachesTheServer() {
        signInToWork()
        val profile = Robolectric.buildActivity(MeshUserProfileActivity::class.java).setup().get()
        AppTestSupport.idle()
        AppTestSupport.tap(profile.findViewById<View>(ViewIds.profileAccountPassword))
        // nextStartedActivity returns the intent that the tap on the password row started, and the
        // password screen is built from it.
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, Shadows.shadowOf(profile).nextStartedActivity).setup().get()
        // The current password's field is above the new one's, both as wide as the screen; she types into each.
        val old = screen.findViewById<android.widget.EditText>(ViewIds.old_password_value)
        val new = screen.findViewById<android.widget.EditText>(ViewIds.new_password_value)
        // The current password's field must end above the new one's top, and both must be at least
        // nine tenths of the window's width.
        assertTrue(old.bottom <= new.top && minOf(old.width, new.width) >= screen.window.decorView.width * 9 / 10)
        AppTestSupport.tap(old)
        AppTestSupport.type(old, "secret99")
        AppTestSupport.tap(new)
        AppTestSupport.type(new, "Trail2Peak77")
        assertEquals("secret99" to "Trail2Peak77", old.text.toString() to new.text.toString())
        // Both fields hide what is typed.
        assertTrue(listOf(old, new).all { it.transformationMethod is android.text.method.PasswordTransformationMethod })
        AppTestSupport.tap(screen.findViewById<View>(ViewIds.menu_done)!!)
        // Only checks that the stored password no longer equals the old one.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { account("mia01").getString("password") != "secret99" })
    }

    @Test
    fun theOwnProfilesNetworkRowNamesTheNetwork() {
        signInToWork()
        val profile = Robolectric.buildActivity(MeshUserProfileActivity::class.java).setup().get()
        AppTestSupport.idle()
        assertEquals("acme", profile.findViewById<LabeledModeControlledEditText>(ViewIds.profileNetworkNameEdit).getValue().toString())
    }

    @Test
    fun aBlockedUsersProfileOffersUnblockWhichUnblocksHimAtTheServer() {
        signInToWork()
        // Waits for the contact to reach the repository before the profile is opened for it.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findUserByName("ned01") != null })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.openProfile(main, contacts().findUserByName("ned01"))
        // The same intent builds both profile activities, so the second one reads the state after
        // the block.
        val intent = Shadows.shadowOf(main).nextStartedActivity
        Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
            .findViewById<View>(ViewIds.profile_contact_request_actions_block).performClick()
        // The blocked array must hold exactly the contact's name.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { account("mia01").optJSONArray("blocked")?.toString() == "[\"ned01\"]" })
        // Waits until the ignore set has no pending changes, so the rebuilt profile sees the block
        // as settled.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !AppTestSupport.component.chatSessionProvider.get().contactList().ignoreSet.hasPendingChanges() })
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, profile.findViewById<View>(ViewIds.profile_contact_request_actions_block).visibility)
        val unblock = profile.findViewById<android.widget.Button>(ViewIds.profile_contact_request_actions_unblock)
        assertEquals(View.VISIBLE, unblock.visibility)
        unblock.performClick()
        // optJSONArray gives null when the key is missing, so the wait passes only once the server
        // keeps an empty array.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { account("mia01").optJSONArray("blocked")?.length() == 0 })
    }

    /** Opens ned01's profile from the main screen, as the contact list's profile action does. */
    private fun openNedsProfile(): ProfileActivity {
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findUserByName("ned01") != null })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.openProfile(main, contacts().findUserByName("ned01"))
        // Builds the profile from the intent that openProfile started from the main screen.
        return Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun aChannelsProfileShowsTheDescriptionSetAtTheServer() {
        signInToWork()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("hikers") != null })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the channel's profile carries the server's description before the profile
        // screen is opened.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("hikers")!!.getProfile()?.getAbout() == "Trail talk" })
        MainActivity.openProfile(main, contacts().findChannel("hikers"))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        val about = profile.findViewById<LabeledModeControlledEditText>(ViewIds.profile_about_edit)
        assertTrue(about.isShown)
        assertEquals("Trail talk", about.getValue().toString())
    }

    @Test
    fun aUsersProfileShowsItsQrAndReportIconsAndTheyOpenTheirScreens() {
        signInToWork()
        val profile = openNedsProfile()
        AppTestSupport.idle()
        for (id in intArrayOf(ViewIds.profile_view_qr_code, ViewIds.profile_report_profile)) {
            val icon = profile.findViewById<android.widget.ImageView>(id)
            // Each icon must be shown, laid out with a nonzero size and hold a drawable.
            assertTrue(icon.isShown && icon.width > 0 && icon.height > 0 && icon.drawable != null)
        }
        profile.findViewById<View>(ViewIds.profile_view_qr_code).performClick()
        // nextStartedActivity removes the intent it returns, so the second check reads the report
        // icon's own intent.
        assertEquals(QRCodeDisplayActivity::class.java.name, Shadows.shadowOf(profile).nextStartedActivity.component!!.className)
        profile.findViewById<View>(ViewIds.profile_report_profile).performClick()
        assertEquals(ReportActivity::class.java.name, Shadows.shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUsersVolumeSetOnHisProfileIsKeptAsTheVolumeOfHisMessages() {
        signInToWork()
        val profile = openNedsProfile()
        // Setting the progress to 52 must show a label of 12 and store a volume of 12 for this
        // contact.
        profile.findViewById<android.widget.SeekBar>(ViewIds.profile_user_volume_sb).progress = 52
        val strings = AppServices.languageManager
        assertEquals(strings.getString("profile_user_volume_db").replace("%value%", "12"),
            profile.findViewById<android.widget.TextView>(ViewIds.profile_user_volume_value).text.toString())
        // The volume that the playback of his messages reads, and the slider of his profile opened again.
        assertEquals(12, (AppServices.messageEnvironmentProvider.get() as app.messages.ServiceClient).getVolume("ned01"))
        // The profile, opened again, reads the stored volume back as progress 52.
        assertEquals(52, openNedsProfile().findViewById<android.widget.SeekBar>(ViewIds.profile_user_volume_sb).progress)
    }

    @Test
    fun createAChannelOnAddChannelMakesItAtTheServerAndRefusesANameThatIsTaken() {
        signInToWork()
        val add = Robolectric.buildActivity(AddChannelActivity::class.java).setup().get()
        val strings = AppServices.languageManager
        fun create(name: String): ProfileActivity {
            val column = add.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
            (0 until column.childCount).map(column::getChildAt).first { (it as android.widget.Button).text == strings.getString("add_channel_create") }.performClick()
            // The button starts the profile screen for a result, and that started intent builds
            // the screen that takes the channel's name.
            val screen = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(add).nextStartedActivityForResult.intent).setup().get()
            screen.findViewById<LabeledModeControlledEditText>(ViewIds.profile_name_edit).editableView.setText(name)
            screen.findViewById<android.widget.Button>(ViewIds.profile_done).performClick()
            return screen
        }
        val first = create("Tide")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { first.isFinishing })
        // The typed name is "Tide", and the test reads the server's channel under the lower-case
        // key with the signed-in account as owner.
        assertEquals("mia01", JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("tide").getString("owner"))
        // Her Channels tab lists it connected.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("Tide")?.status == 2 })
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().tabsController!!
        home.selectTab(RecentTabs.CHANNELS)
        AppTestSupport.idle()
        // Lays the list out by hand so its rows exist as child views to read.
        val list = home.currentScreen()!!.listView!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        val row = (0 until list.childCount).map { textsOf(list.getChildAt(it)) }.first { "Tide" in it }
        // The row that names the channel must not carry the disconnected status text.
        assertTrue(strings.getString("status_channel_disconnected") !in row)
        // The same name again is refused, and the screen says why.
        val second = create("Tide")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            // Reads the popup's text through a chain of nullable steps, so the wait keeps polling
            // until a popup exists and shows the duplicate message.
            second.popupReference?.get()?.contentView?.findViewById<android.widget.TextView>(R.id.text)?.text?.toString() == strings.getString("create_channel_duplicate")
        })
        // A refused name keeps the screen open.
        assertTrue(!second.isFinishing)
    }
}
