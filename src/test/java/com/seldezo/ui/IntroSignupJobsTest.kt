/*
 * Drives the intro, sign-up and work sign-up screens under Robolectric against a LocalServer
 * seeded from a JSON file, and checks both what the screens show and what the server wrote back
 * into that file. The companion starts one server for the whole class and points HTTP and remote
 * config at it. Each test first calls start() or signIn(), which lock the app's customization
 * config to the server's config. Compose screens are read through their semantics nodes and
 * classic Views through Screens.texts, and every wait polls AppTestSupport.waitFor while advancing
 * the app.
 */
package com.seldezo.ui

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation.findNavController
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import com.seldezo.ui.introflow.IntroActivity
import java.io.File
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The intro's user categorization and admin console pages, and the sign-up's name check and work
 * sign-up trial, against the local server, which is also the config backend that turns the
 * intro's pages on at the app's start.
 */
@RunWith(AppTestRunner::class)
class IntroSignupJobsTest {
    /**
     * Shared by every test in the class, so changes one test makes to an account stay in the data
     * file for the tests that run after it.
     */
    companion object {
        /**
         * The server loads from this file and writes to it, and the tests read it back to see what
         * the app sent.
         */
        private val dataFile = File.createTempFile("server", ".json")
        private lateinit var server: LocalServer

        /**
         * The file must be written before the server starts because the server loads from it.
         * Routing and the config backend are set only after start(), since httpPort is known only
         * then.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Kira (no e-mail on file) and Lena are admins of the acme network; Tom and Ida have plain accounts.
            val accounts = JSONObject().put("kira71", JSONObject().put("name", "kira71").put("password", "secret99")
                .put("work", JSONObject().put("network", "acme").put("role", "admin")))
                .put("lena71", JSONObject().put("name", "lena71").put("password", "secret99").put("email", "lena@acme.example")
                    .put("work", JSONObject().put("network", "acme").put("role", "admin")))
            // ida071 exists so that the launcher sign-up test can type "Ida071" and expect that
            // name to be reported taken.
            for (name in listOf("tom071", "ida071")) accounts.put(name, JSONObject().put("name", name).put("password", "secret99"))
            // The remote_config block turns on the three flags that the intro's admin welcome,
            // user categorization and console pages are gated on.
            dataFile.writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).put("remote_config", JSONObject()
                .put("admin_welcome_app_flow", true).put("view_consumer_user_categorization_screen", true)
                .put("enable_console_sign_in_screen_in_app_onboarding", true)).toString())
            server = LocalServer(dataFile).start()
            // Sends the app's HTTP calls to the local server's port.
            HttpService.route("127.0.0.1:${server.httpPort}")
            // FirebaseRemoteConfig fetches from this URL, so the app's start activates the flags
            // written above.
            System.setProperty(FirebaseRemoteConfig.BACKEND, "http://127.0.0.1:${server.httpPort}/remote_config")
        }

        /**
         * Order matters here: the empty config is fetched and activated while the backend property
         * still points at it, and only then is the property cleared and the server closed.
         */
        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The config that the app's starts activated stays in the stand-in's one instance for the
            // test classes that run after this one: an empty config is fetched and activated, as a new
            // install starts with none.
            val empty = File.createTempFile("config", ".json").apply { writeText("""{"entries":{}}""") }
            // A file URI serves as the backend, so this fetch does not need the server.
            System.setProperty(FirebaseRemoteConfig.BACKEND, empty.toURI().toString())
            // fetch(0) sets a minimum fetch interval of zero, so the empty config is fetched again
            // rather than served from the cache.
            val fetch = FirebaseRemoteConfig.getInstance().fetch(0)
            // The no-op step means waitFor only polls until the fetch task completes.
            AppTestSupport.waitFor({}) { fetch.isComplete }
            FirebaseRemoteConfig.getInstance().activate()
            empty.delete()
            System.clearProperty(FirebaseRemoteConfig.BACKEND)
            server.close()
            dataFile.delete()
        }
    }

    /**
     * Every label goes through the language manager's getString, so the assertions follow the
     * app's own strings and not hard-coded copies.
     */
    private fun strings() = AppServices.languageManager

    /**
     * The config lock must come before startService, so that the service starts against the local
     * server's config.
     */
    private fun start() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
    }

    /**
     * Asserts the sign-in right away, so a failed sign-in stops the test here rather than at a
     * later, less clear wait.
     */
    private fun signIn(name: String) {
        start()
        AppTestSupport.signInOnScreen(name, "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
    }

    /** The Compose nodes of the screen that show a text (each text's own when not [merged]), laid out as a frame would. */
    private fun textNodes(activity: android.app.Activity, merged: Boolean = false) = textNodes(activity.window.decorView, merged)

    /** The same, in the window of [root] (a dialog's). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun textNodes(root: View, merged: Boolean = false): List<SemanticsNode> {
        // Collects every Compose host under the view by walking ViewGroups recursively. Views that
        // are neither a RootForTest nor a ViewGroup add nothing.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Each root is measured and laid out before its semantics are read, so nodes reflect the
        // current state. The filter keeps only nodes whose Text list has entries, because
        // getOrNull gives null when a node has no text and orEmpty turns that into an empty list.
        return roots(root).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(merged) }
            .filter { it.config.getOrNull(SemanticsProperties.Text).orEmpty().isNotEmpty() }
    }

    /**
     * A merged node can hold several Text entries, for example a button's own label together with
     * its children's texts.
     */
    private fun texts(node: SemanticsNode) = node.config[SemanticsProperties.Text].map { it.text }

    /**
     * Joins the entries with no separator: ["A", "B"] gives "AB".
     */
    private fun text(node: SemanticsNode) = texts(node).joinToString("")

    /**
     * Uses the unmerged tree, so it yields one string per text node.
     */
    private fun composeTexts(activity: android.app.Activity) = textNodes(activity).map(::text)

    /** Taps the Compose control that shows [label] (ignoring case, as buttons show it in capitals). */
    private fun tap(activity: android.app.Activity, label: String) = tap(activity.window.decorView, label)

    /**
     * The merged tree is searched so that a label and the OnClick action sit on the same node.
     * first() throws if no clickable node shows the label, which fails the test at that tap.
     */
    private fun tap(root: View, label: String) {
        // The click action is invoked directly instead of through a touch event.
        textNodes(root, true).first { node -> texts(node).any { it.equals(label, ignoreCase = true) } && SemanticsActions.OnClick in node.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Five advances let recomposition and navigation settle before the caller looks at the
        // screen.
        repeat(5) { AppTestSupport.advance() }
    }

    /** The colour that the node's text is drawn in. */
    private fun textColor(node: SemanticsNode): androidx.compose.ui.graphics.Color {
        // The GetTextLayoutResult action fills this list. The first layout's input style carries
        // the colour the text was drawn with.
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.first().layoutInput.style.color
    }

    /**
     * Follows accounts, then the account name, then lists, use_case_survey_2023q1 and items. Each
     * opt step yields null when a key is missing, so callers can poll before the server has
     * written anything.
     */
    private fun surveyItems(name: String) = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject(name)
        .optJSONObject("lists")?.optJSONObject("use_case_survey_2023q1")?.optJSONArray("items")

    @Test
    fun theCategoryChosenInTheIntroIsKeptAndReachesTheServer() {
        // tom071 is a plain account, so the intro shows the consumer pages, not the admin ones.
        signIn("tom071")
        // setup() takes the activity through create, start and resume.
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        repeat(10) { AppTestSupport.advance() }
        // The permissions page's Continue asks for the permissions; the user declines them.
        AppTestSupport.views(intro.window.decorView).first { it is android.widget.TextView && it.isShown && it.text.toString() == strings().getString("permission_priming_button") }.performClick()
        repeat(5) { AppTestSupport.advance() }
        // The shadow records the permission request instead of showing the system prompt, so the
        // test answers it itself.
        val asked = shadowOf(intro).lastRequestedPermission
        // Each result is -1, which is PERMISSION_DENIED, so every requested permission is
        // declined.
        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        // Declining must still lead on to the categorization page with its work tile.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { composeTexts(intro).contains(strings().getString("user_categorization_work_tile_title")) })
        tap(intro, strings().getString("user_categorization_work_tile_title"))
        tap(intro, strings().getString("user_categorization_healthcare"))
        // The literal label is matched ignoring case, so a capitalised "CONFIRM" button also
        // matches.
        tap(intro, "Confirm")
        // The failure message carries the view model's flow items and the screen's texts to show
        // where the flow stopped.
        assertTrue("${intro.viewModel.flowItems} ${composeTexts(intro)}", AppTestSupport.waitFor(AppTestSupport::advance) { surveyItems("tom071")?.length() == 1 })
        // The survey answer stores the tile choice as use_type and the picked industry as
        // use_industry.
        val answer = surveyItems("tom071")!!.getJSONObject(0).getJSONObject("data")
        assertEquals("work", answer.getString("use_type"))
        assertEquals("healthcare", answer.getString("use_industry"))
        val store = AppTestSupport.component.userCategoryStoreProvider.get() as onboarding.UserCategoryStore
        // The category must also reach the local store, not only the server.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { store.getUserCategory() != null })
        assertEquals("healthcare", store.getUserCategory()!!.use_industry)
    }

    /** The intro of the signed-in admin [name], on its console page. */
    private fun consolePage(name: String): IntroActivity {
        // The welcome greeting appears only for an admin account, and its button leads to the page
        // that asks to e-mail the console link.
        signIn(name)
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { composeTexts(intro).contains(strings().getString("permission_priming_admin_welcome_greeting")) })
        tap(intro, strings().getString("permission_priming_admin_welcome_button"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { composeTexts(intro).contains(strings().getString("onboarding_console_aso_request_email_title")) })
        return intro
    }

    /** Whether the intro has gone past its console page to the permissions page. */
    private fun pastTheConsolePage(intro: IntroActivity) = AppTestSupport.waitFor(AppTestSupport::advance) {
        Screens.texts(intro.window.decorView).contains(strings().getString("permission_priming_button"))
    } && !composeTexts(intro).contains(strings().getString("onboarding_console_aso_request_email_title"))

    /**
     * Counts the server's console_links entries for the account, and gives 0 when it has none.
     */
    private fun consoleLinks(name: String) = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject(name).optJSONArray("console_links")?.length() ?: 0

    @Test
    fun anAdminIsSentTheConsoleLinkAgainAndContinuesPastTheConsolePage() {
        // lena71 has an e-mail on file, so asking for the link leads to the "email sent" page
        // instead of past the console.
        val intro = consolePage("lena71")
        tap(intro, strings().getString("onboarding_console_aso_request_email_primary_button"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { composeTexts(intro).contains(strings().getString("onboarding_console_aso_email_sent_title")) })
        // The secondary button on the "email sent" page asks for the link again.
        tap(intro, strings().getString("onboarding_console_aso_email_sent_secondary_button"))
        val title = strings().getString("onboarding_console_aso_link_sent_dialog_title")
        // A dialog has its own window, so its Compose nodes are read from the dialog's decorView
        // and not from the activity's.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ShadowDialog.getLatestDialog()?.let { textNodes(it.window!!.decorView).map(::text).contains(title) } == true })
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog names the address on lena71's account.
        assertTrue(textNodes(dialog.window!!.decorView).map(::text).contains("We sent the admin console link to lena@acme.example."))
        // Two links: one from the first request and one from the resend.
        assertEquals(2, consoleLinks("lena71"))
        tap(dialog.window!!.decorView, strings().getString("onboarding_console_aso_link_sent_dialog_primary_button"))
        // The dialog must close before the page's primary button is tapped.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !dialog.isShowing })
        tap(intro, strings().getString("onboarding_console_aso_email_sent_primary_button"))
        assertTrue(composeTexts(intro).toString(), pastTheConsolePage(intro))
    }

    @Test
    fun anAdminWithoutAnEmailWhoAsksForTheLinkGoesPastTheConsolePage() {
        // kira71 has no e-mail on file.
        val intro = consolePage("kira71")
        tap(intro, strings().getString("onboarding_console_aso_request_email_primary_button"))
        // The request takes kira71 straight past the console page, with no "email sent" page.
        assertTrue(composeTexts(intro).toString(), pastTheConsolePage(intro))
        // The server still records one console link for the request.
        assertEquals(1, consoleLinks("kira71"))
    }

    @Test
    fun theAdminWelcomeReadsDarkOnLightAndLeadsToTheConsolePageThatSkipPasses() {
        // kira71 is an admin, so the intro opens on the admin welcome.
        signIn("kira71")
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val greeting = strings().getString("permission_priming_admin_welcome_greeting")
        assertTrue("${intro.viewModel.flowItems} ${composeTexts(intro)}", AppTestSupport.waitFor(AppTestSupport::advance) { composeTexts(intro).contains(greeting) })
        // The light theme's page is white: its three texts are dark.
        for (node in textNodes(intro).filter { text(it) in listOf(greeting, "acme", strings().getString("permission_priming_admin_welcome_text_1")) }) {
            // Luminance runs from 0 for black to 1 for white, and below 0.3 counts as dark here.
            assertTrue(text(node), textColor(node).luminance() < 0.3f)
        }
        tap(intro, strings().getString("permission_priming_admin_welcome_button"))
        val title = strings().getString("onboarding_console_aso_request_email_title")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { composeTexts(intro).contains(title) })
        assertTrue(textColor(textNodes(intro).first { text(it) == title }).luminance() < 0.3f)
        // The secondary button skips the console page.
        tap(intro, strings().getString("onboarding_console_aso_request_email_secondary_button"))
        assertTrue(composeTexts(intro).toString(), pastTheConsolePage(intro))
    }

    @Test
    fun fromTheLauncherANewUserReadsThatANameIsTakenAndCreateSignsTheFreeOneIn() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        // The app starts from the launcher; no service runs before a sign-in.
        val app = RuntimeEnvironment.getApplication()
        // Built from the launch intent, as the launcher would start it. The config is locked
        // above, but no service is started first.
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        AppTestSupport.awaitAppStart()
        main.findViewById<View>(ViewIds.login_add)!!.performClick()
        // The shadow holds the intent MainActivity started, and the test builds the next screen
        // from it.
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppTestSupport.views(add.window.decorView).first { it is android.widget.TextView && it.text.toString() == strings().getString("signup_title") }.performClick()
        // The sign-up is started for a result. Its intent is kept so the result can be handed back
        // to the add screen later.
        val signup = shadowOf(add).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(SignupActivity::class.java, signup).setup().get()
        fun field(id: Int) = activity.findViewById<TextInputLayout>(id)!!.editText!!
        val name = activity.findViewById<TextInputLayout>(ViewIds.signup_username)!!
        // Two cases: "Ida071" must bring the "not available" error, and "zoe0071" must leave no
        // error. The typed name is the failure message.
        for ((typed, error) in listOf("Ida071" to strings().getString("signup_username_not_available"), "zoe0071" to null)) {
            field(ViewIds.signup_username).requestFocus()
            field(ViewIds.signup_username).setText(typed)
            // Leaving the field has the server check the name.
            field(ViewIds.signup_password).requestFocus()
            // The check is done when the fragment stops submitting, and only then is the field's
            // error read.
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !(activity.supportFragmentManager.findFragmentById(ViewIds.signup_fragment_container) as SignupFragment).isSubmitting })
            assertEquals(typed, error, name.error?.toString())
        }
        field(ViewIds.signup_password).setText("secret99")
        field(ViewIds.signup_email).setText("zoe@new.example")
        // The create button sends the free name, the password and the e-mail to the server.
        activity.findViewById<View>(ViewIds.signup_create)!!.performClick()
        // The sign-up screen closes with the new account, and hands that back as Android does, with the result held at
        // its finish(): the add screen closes too, so that Back from the main screen does not lead to it again.
        assertTrue(AppTestSupport.waitFor({ shadowOf(android.os.Looper.getMainLooper()).runOneTask() }) { activity.isFinishing })
        // Hands the finished sign-up's result code and intent to the add screen through its
        // shadow, so the add screen's result handling runs.
        shadowOf(add).receiveResult(signup, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertTrue(add.isFinishing)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        // The signed-in session belongs to the new account.
        assertEquals("zoe0071", AppTestSupport.component.chatSessionProvider.get().account!!.username)
        // The server stored the new account together with the e-mail typed in the form.
        assertEquals("zoe@new.example", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("zoe0071").getString("email"))
    }

    @Test
    fun aNewUsersWorkSignUpStartsItsTrialAndShowsTheServersAnswer() {
        // No sign-in: the work sign-up is for a new user.
        start()
        val activity = Robolectric.buildActivity(GalroVanFlowActivity::class.java).setup().get()
        AppTestSupport.idle()
        // The navigation host's controller reports which step is current, and the tests wait on
        // its destination id.
        val nav = activity.findNavController(ViewIds.work_domain_flow_navigation)
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.work_domain_flow_navigation)!!
        // The primary navigation fragment is the fragment of the current destination.
        val email = host.childFragmentManager.primaryNavigationFragment as GalroVanEmailFragment
        email.binding.fragmentGalroVanEmailInputEmail.editText!!.setText("vera@quay.example")
        email.binding.fragmentGalroVanEmailContinueButton.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { nav.currentDestination!!.id == ViewIds.galroVanSignupCompanyFragment })
        val company = host.childFragmentManager.primaryNavigationFragment as GalroVanSignupCompanyFragment
        company.binding.galroVanSignupInputCompanyName.editText!!.setText("Quay Cargo Lines")
        company.binding.galroVanSignupInputName.editText!!.setText("Vera Holm")
        company.binding.galroVanSignupInputPassword.editText!!.setText("Anchor9191!")
        company.binding.galroVanSignupActionButton.performClick()
        // Reaching the network step shows that the company step accepted the name, company and
        // password.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { nav.currentDestination!!.id == ViewIds.galroVanSignupNetworkFragment })
        val network = (host.childFragmentManager.primaryNavigationFragment as GalroVanSignupNetworkFragment).binding
        network.galroVanSignupCountryCodePicker.setCountryForNameCode("US")
        network.galroVanSignupPhone.setText("2015550164")
        // A tap on each picker opens its list, and the user picks its third choice.
        val picked = listOf(network.galroVanSignupIndustrySpinner, network.galroVanSignupNumberUsersSpinner).map { menu ->
            val field = menu.editText as AutoCompleteTextView
            // One timestamp serves as both the down time and the event time of each event.
            val time = android.os.SystemClock.uptimeMillis()
            // A down and up pair at (10, 10) inside the field reads as a tap and opens its
            // dropdown.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) field.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, 10f, 0))
            AppTestSupport.idle()
            // Reads the platform AutoCompleteTextView's private mPopup field by reflection to get
            // at the list the dropdown shows.
            val list = (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(field) as ListPopupWindow).listView!!
            // The shown rows must match the adapter's items in order.
            assertEquals((0 until list.childCount).map { field.adapter.getItem(it).toString() }, Screens.texts(list))
            // Position 2 is the third choice.
            list.performItemClick(list.getChildAt(2), 2, 2)
            assertEquals(field.adapter.getItem(2).toString(), field.text.toString())
            // The field's text becomes this menu's entry in picked.
            field.text.toString()
        }
        // The network name is derived from the company name, so "Quay Cargo Lines" gives
        // "quaycargolines".
        assertEquals("quaycargolines", network.galroVanSignupNetworkName.editText!!.text.toString())
        // Start a free trial: the server answers that no account is eligible, which the step shows.
        network.galroVanSignupActionButton.performClick()
        // The server's refusal shows in a dialog with this title.
        val title = strings().getString("work_domain_upsell_network_error_dialog_title")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ShadowDialog.getLatestDialog()?.let { Screens.texts(it.window!!.decorView).contains(title) } == true })
        // No error on the phone field, so the dialog comes from the server's answer and not from a
        // local check.
        assertNull(network.galroVanSignupPhone.error)
        // The first trial the server recorded holds the request's fields.
        val trial = JSONObject(dataFile.readText()).getJSONArray("trials").getJSONObject(0)
        // The picked words are the values that go out: the industry as it reads, the size as its upper bound.
        assertEquals(listOf("Hospitality", "20 to 39"), picked)
        assertEquals("Hospitality", trial.getString("industry"))
        // "20 to 39" is sent as its upper bound, "39".
        assertEquals("39", trial.getString("customer_potential"))
    }

    @Test
    fun theWorkSignUpsPasswordFieldKeepsItsLabelOnceAValidPasswordIsTypedAndLeft() {
        start()
        val activity = Robolectric.buildActivity(GalroVanFlowActivity::class.java).setup().get()
        AppTestSupport.idle()
        val nav = activity.findNavController(ViewIds.work_domain_flow_navigation)
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.work_domain_flow_navigation)!!
        val email = host.childFragmentManager.primaryNavigationFragment as GalroVanEmailFragment
        email.binding.fragmentGalroVanEmailInputEmail.editText!!.setText("nils@harbour.example")
        email.binding.fragmentGalroVanEmailContinueButton.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { nav.currentDestination!!.id == ViewIds.galroVanSignupCompanyFragment })
        val company = (host.childFragmentManager.primaryNavigationFragment as GalroVanSignupCompanyFragment).binding
        val label = strings().getString("work_domain_upsell_password")
        // The field first shows its label as the hint.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { company.galroVanSignupInputPassword.hint?.toString() == label })
        // The user types a password of a valid length and goes on to the name field.
        company.galroVanSignupInputPassword.editText!!.apply { requestFocus(); setText("Harbour2024!") }
        // Leaving the field triggers its validation.
        company.galroVanSignupInputName.editText!!.requestFocus()
        repeat(10) { AppTestSupport.advance() }
        // A valid password must leave the hint as the label.
        assertEquals(label, company.galroVanSignupInputPassword.hint?.toString())
        assertNull(company.galroVanSignupInputPassword.error)
    }
}

/** The texts of a screen. */
private object Screens {
    /**
     * Keeps only shown TextViews with non-empty text, in the order AppTestSupport.views walks the
     * tree.
     */
    fun texts(view: View): List<String> = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }.toList()
}
