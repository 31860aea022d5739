/*
 * Runs end-to-end Robolectric tests of work-account features against a LocalServer that serves a
 * temporary JSON data file, and checks both the app's screens and what the server stored. Each
 * test instance writes the data file, starts the server, and routes HttpService to it before each
 * test; after each test it closes the server and deletes the file. Most tests sign in through
 * signIn, build an activity with Robolectric, and poll with AppTestSupport.waitFor while advancing
 * the app. They then read the data file again to see the server's side. Compose screens are driven
 * through their semantics tree by node, row, pick, type and tap, while view screens use
 * findViewById and performClick. Two tests also open a raw socket to the server's snPort as user01
 * to record what reaches another member.
 */
package app.net

import android.widget.EditText
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.BaseApplication
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.firstOf

/**
 * The jobs of a work account (an entry of the local server's data file that holds "work"), signed
 * in on the sign-in screen at the local stand-in server (stubs/server) that this test runs on
 * 127.0.0.1, with the app's *.example hosts routed to its web services.
 */
@RunWith(AppTestRunner::class)
class WorkAccountJobsTest {
    /**
     * Each test instance gets a new key pair. Its serialized public key is written into user01's
     * entry of the data file, and the same keys are passed to requestPacket and readPipe for the
     * sockets that sign in as user01.
     */
    private val userKeys = t7.CryptoImpl().generateKeys()
    /**
     * Kotlin initializes properties in declaration order, so the file is fully written before the
     * server property below starts LocalServer on it.
     */
    private val dataFile = File.createTempFile("server", ".json").apply {
        // boss01 is the admin of network acme, with the dispatch feature and settings that name
        // Alarm as the emergency channel. user01 to user03 are plain members of acme, guest01 has
        // no work entry, and solo01 is the only account of network solo. The channel key is
        // lowercase ("alarm") while its name is "Alarm". Its owner is boss01, its members are
        // boss01 and user01, user03 is blocked and user02 is an admin; several tests assert
        // exactly these lists.
        writeText("""{"accounts":{"boss01":{"name":"boss01","password":"secret99","email":"boss@acme.example","channels":["Alarm"],
            "work":{"network":"acme","role":"admin","features":["dispatch"],"settings":{"emergencyButtonChannelName":"Alarm","enableMobileChannelManagement":true}}},
            "user01":{"name":"user01","password":"secret99","channels":["Alarm"],"public_key":"${userKeys.publicKey.serialize()}","work":{"network":"acme"}},"user02":{"name":"user02","password":"secret99","work":{"network":"acme"}},
            "user03":{"name":"user03","password":"secret99","work":{"network":"acme"}},"guest01":{"name":"guest01","password":"secret99"},
            "solo01":{"name":"solo01","password":"secret99","work":{"network":"solo","role":"admin"}}},
            "channels":{"alarm":{"name":"Alarm","owner":"boss01","options":0,"members":["boss01","user01"],"blocked":["user03"],"admins":["user02"]}}}""")
    }
    /**
     * The server is started while the test instance is built, so each test runs against its own
     * server and ports; tearDown closes it.
     */
    private val server = LocalServer(dataFile).start()

    /**
     * A getter, so every use reads the component of the application Robolectric built for the
     * current test rather than one cached earlier.
     */
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent

    /**
     * The registry is cast to AccountManager2 for getCurrent; any other registry type fails the
     * test with a ClassCastException.
     */
    private fun accounts() = component.accountRegistryProvider.get() as AccountManager2

    @Before
    fun setUp() {
        // This runs before any screen or service of a test starts, so the app's HTTP requests
        // already go to this instance's server port on 127.0.0.1.
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
    }

    @After
    fun tearDown() {
        // The server is closed first, then its data file is deleted. Each test instance created
        // its own file, so no test reads another test's data.
        server.close()
        dataFile.delete()
    }

    /** Signs [name] in on the sign-in screen's plain form and waits until the session is signed in. */
    private fun signIn(name: String) {
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen(name, "secret99")
        // waitFor runs AppTestSupport.advance between checks of the condition; a false result,
        // when the session never signs in, fails the test here rather than in a later step.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { component.chatSessionProvider.get().isSignedIn() })
    }

    /**
     * Reads the member list the server stored, in stored order. The key is lowercased because
     * channel keys in the file are lowercase: "Patrol" is looked up under "patrol". A missing
     * channel throws a JSONException and fails the test.
     */
    private fun members(channel: String) = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject(channel.lowercase())
        .getJSONArray("members").let { array -> (0 until array.length()).map { array.getString(it) } }

    @Test
    fun aWorkAdminSignedInOnThePlainFormIsAWorkAccountWithItsNetworkRightsEmergencyChannelAndFeatures() {
        // boss01 uses the plain form with no network field. The assertions below still expect what
        // its work entry in the data file holds: network acme, the admin role, the emergency
        // channel setting and the dispatch feature.
        signIn("boss01")
        val account = accounts().getCurrent()
        assertTrue(account.isWorkAccount())
        assertEquals("acme", account.networkUrl)
        assertTrue(account.isAdmin() && account.canCreateChannels() && account.getCapabilities().canInvite())
        assertTrue(account.isEmergencyEnabled())
        assertTrue(app.features.Features.isDispatchEnabled())
    }

    @Test
    fun aWorkAdminCreatesAChannelWithTwoMembersPickedFromTheListAndAddsAThird() {
        // user01 is signed in on a pipe of its own; what reaches it: each command and the name it is about.
        val pipe = java.net.Socket("127.0.0.1", server.snPort)
        // Signs in as user01 by writing one subscribe request packet, signed with userKeys,
        // straight onto the socket. The positional arguments are passed as they stand.
        pipe.getOutputStream().write(com.facebook.internal.j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "u1").toString().toByteArray(),
            "user01", null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, userKeys))
        // CopyOnWriteArrayList lets the commands lambda iterate the list while readPipe keeps
        // appending packets to it.
        val received = java.util.concurrent.CopyOnWriteArrayList<PacketParser>()
        AppTestSupport.readPipe(pipe, userKeys, received)
        // Re-evaluated on each call, this maps every packet whose tag parses as JSON to a
        // (command, name) pair. For example, a tag of {"command":"add_contact","name":"Patrol"}
        // gives ("add_contact", "Patrol"). A missing or non-JSON tag is dropped through
        // runCatching and getOrNull. A missing key becomes "" through optString.
        val commands = { received.mapNotNull { runCatching { JSONObject(it.tag!!).let { json -> json.optString("command") to json.optString("name") } }.getOrNull() } }
        // The pipe subscribes before boss01 signs in, so user01 is already connected when the
        // channel is created and can receive its commands.
        signIn("boss01")
        // The create-channel screen (the main menu's) lists the users of the account's network, whose settings let it create channels here.
        val screen = Robolectric.buildActivity(com.seldezo.ui.channelmanagement.CreateChannelActivity::class.java).setup().get()
        // The user rows arrive from the server, so the test waits until all three acme users show
        // before it types or picks anything.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { listOf("user01", "user02", "user03").all { row(screen, it) != null } })
        // type fills the first node with a SetText action. The name given here is what members
        // reads back later under the key "patrol".
        type(screen, "Patrol")
        pick(screen, "user01")
        pick(screen, "user02")
        // The button is matched by the view model's own text, case-insensitively, so a change of
        // wording in the view model does not break the tap.
        tap(screen, screen.viewModel.createButtonText)
        // The data file is only read after the activity finishes, so the assertion sees the
        // server's final member list.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.isFinishing })
        // The creator comes first, then the picked users in the order they were ticked.
        assertEquals(listOf("boss01", "user01", "user02"), members("Patrol"))
        // The new channel shows in the creator's Channels tab, and its member gets it and its status.
        val home = Robolectric.buildActivity(com.seldezo.ui.MainActivity::class.java).setup().get().tabsController!!
        home.selectTab(com.seldezo.ui.RecentTabs.CHANNELS)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            // The list is measured and laid out at a fixed 1080 by 1920 on every check, so its
            // rows exist as children before their texts are collected.
            val list = home.currentScreen()!!.listView!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.contains("Patrol")
        })
        // user01, as a member of the new channel, must receive both an add_contact command and a
        // status command naming Patrol.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ("add_contact" to "Patrol") in commands() && ("status" to "Patrol") in commands() })
        // The pipe is not needed for the add-users part, so it is closed once the member's
        // commands have been seen.
        pipe.close()
        // The admin adds a third user of the network to it on the add-users screen, and its menu's add sends it.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity::class.java)
            .putExtra("existingChannelName", "Patrol")
        // The screen learns which channel to edit only from the existingChannelName extra.
        val add = Robolectric.buildActivity(com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity::class.java, intent).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row(add, "user03") != null })
        pick(add, "user03")
        // The menu item is reached as a view whose id is Menu.FIRST. The !! fails the test if the
        // screen's menu created no such view.
        add.findViewById<android.view.View>(android.view.Menu.FIRST)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { add.isFinishing })
        // user03 is appended after the three existing members.
        assertEquals(listOf("boss01", "user01", "user02", "user03"), members("Patrol"))
    }

    @Test
    fun theAddUsersScreenOfTheOnlyUserOfHisNetworkSaysThatThereAreNoUsersToAdd() {
        // solo01 is the only account of network solo, so the add-users screen has no one to offer.
        // The channel "Solo" is not in the data file; only the screen's text is checked.
        signIn("solo01")
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity::class.java)
            .putExtra("existingChannelName", "Solo")
        val add = Robolectric.buildActivity(com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity::class.java, intent).setup().get()
        // Both texts come from languageManager, so the checks follow the app's current language
        // rather than fixed wording.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row(add, AppServices.languageManager.getString("add_users_empty_list")) != null })
        // The title is absent: row returns null because no node shows that text.
        assertEquals(null, row(add, AppServices.languageManager.getString("add_users_existing_channel_title")))
    }

    /** The row of a list on [screen]'s Compose content that shows [user], if it shows. */
    private fun row(screen: android.app.Activity, user: String) = runCatching {
        // node throws through its !! when nothing matches, or through its cast when there is no
        // Compose root. runCatching and getOrNull turn both cases into null, so callers can poll
        // row inside waitFor. A node matches only if one of its Text entries equals user exactly.
        node(screen) { it.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.any { t -> t.text == user } }
    }.getOrNull()

    /** Ticks the check box in the row of [user] on [screen]'s Compose content. */
    private fun pick(screen: android.app.Activity, user: String) {
        // The row's text node gives the vertical centre of the row; the !! fails the test if user
        // is not shown.
        val y = row(screen, user)!!.boundsInRoot.center.y
        // The check box is the first toggleable node whose centre lies within one pixel,
        // vertically, of the text's centre. For example, text centred at y=412.0 matches a box at
        // 411.5 but not one at 413.2.
        tap(screen, node(screen) { androidx.compose.ui.semantics.SemanticsProperties.ToggleableState in it.config && kotlin.math.abs(it.boundsInRoot.center.y - y) < 1f })
        // The tap's effects are processed before the next pick or tap reads the tree again.
        AppTestSupport.advance()
    }

    /**
     * Before any emergency starts, and after the server drops one, the key may be absent. The
     * fallback to an empty array makes length() return 0 in those cases instead of throwing.
     */
    private fun emergencies() = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("alarm").optJSONArray("emergencies") ?: org.json.JSONArray()

    @Test
    fun anEmergencyStartedOnTheWorkAccountReachesAnotherAccountOnItsChannelAndEnds() {
        // user01, a member of the account's emergency channel, is signed in on a pipe of its own.
        val pipe = java.net.Socket("127.0.0.1", server.snPort)
        // The same user01 subscribe packet as in the channel-creation test, on a new socket to
        // this test's server.
        pipe.getOutputStream().write(com.facebook.internal.j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "u1").toString().toByteArray(),
            "user01", null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, userKeys))
        val received = java.util.concurrent.CopyOnWriteArrayList<PacketParser>()
        AppTestSupport.readPipe(pipe, userKeys, received)
        // What reached user01: each packet's sender and command.
        val commands = { received.map { it.username to runCatching { JSONObject(it.tag!!).optString("command") to JSONObject(it.tag!!).optString("emergency_id") }.getOrNull() } }
        signIn("boss01")
        val emergency = app.ui.AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
        // The button is only pressed once the handler's contact is a Channel with at least one
        // address.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (emergency.getContact() as? app.channel.Channel)?.getAddresses()?.isNotEmpty() == true })
        // Holding the device's SOS button (its broadcasts) starts the countdown, whose screen the app opens; its Send now starts the emergency on the channel.
        RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent("com.seldezo.intent.buttonSOS.down"))
        // The shadow application records the intents of started activities; each
        // nextStartedActivity call removes the one it returns.
        val started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
        var countdown: android.content.Intent? = null
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            // Every poll drains the started intents. The elvis keeps a countdown intent found on
            // an earlier poll, because nextStartedActivity has already removed it.
            countdown = generateSequence { started.nextStartedActivity }.firstOrNull { it.component?.className == com.seldezo.ui.SendEmergencyAlertActivity::class.java.name } ?: countdown
            countdown != null
        })
        RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent("com.seldezo.intent.buttonSOS.up"))
        Robolectric.buildActivity(com.seldezo.ui.SendEmergencyAlertActivity::class.java, countdown).setup()
        // The Send button lives in the latest dialog the countdown activity opened, not in the
        // activity's own views.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(ViewIds.sendButton).performClick()
        // The server stores each started emergency under the alarm channel's emergencies array;
        // exactly one must appear.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { emergencies().length() == 1 })
        // The server's id is used to match the start and end commands user01 receives.
        val id = emergencies().getJSONObject(0).getString("emergency_id")
        // user01 learns of it from the channel and gets the account's emergency voice message, as the channel's.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            ("Alarm" to ("emergency_start" to id)) in commands() && commands().any { it.first == "Alarm" && it.second?.first == "message" }
        })
        // The main screen (the channel's talk page where the app opens it) shows the exit emergency button while the emergency is on; the
        // button, confirmed in the cancel dialog that it opens, ends it: the server drops it, user01 learns of its end and the button goes.
        val talk = generateSequence { started.nextStartedActivity }.firstOrNull { it.getBooleanExtra("com.seldezo.openTalkScreen", false) }
        // The talk intent is the first started intent that carries the openTalkScreen extra, set
        // to true, among those left after the countdown's intent was removed.
        val exitButton = Robolectric.buildActivity(com.seldezo.ui.MainActivity::class.java, talk).setup().get().findViewById<android.view.View>(ViewIds.details_exit_emergency_button)
        assertEquals(android.view.View.VISIBLE, exitButton.visibility)
        exitButton.performClick()
        // The exit button only opens the cancel dialog; the emergency ends through the dialog's
        // positive button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(ViewIds.emergency_cancel_positive_text).performClick()
        // Two conditions must hold together: the stored emergency is gone, and user01 got
        // emergency_end with the same id as the start.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { emergencies().length() == 0 && ("Alarm" to ("emergency_end" to id)) in commands() })
        // The button is hidden only after the end is processed, so this is polled separately.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { exitButton.visibility == android.view.View.GONE })
        pipe.close()
    }

    @Test
    fun aWorkAdminsManageSettingsMailTheConsoleLinkAndSaySo() {
        signIn("boss01")
        val screen = Robolectric.buildActivity(com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity::class.java).setup().get()
        AppTestSupport.advance()
        // The tap matches the action button by its localized text, ignoring case.
        tap(screen, app.ui.AppServices.languageManager.getString("manage_tab_action_button"))
        // The expected message is the localized template with %email% replaced by the email held
        // in boss01's entry of the data file.
        val message = app.ui.AppServices.languageManager.getString("manage_tab_success_dialog_message").replace("%email%", "boss@acme.example")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            // The latest dialog may be null while waiting; the == true check turns that into
            // false, so polling continues.
            org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { message in texts(it.window!!.decorView) } == true
        })
        // One tap must store exactly one console link for boss01.
        assertEquals(1, JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("boss01").getJSONArray("console_links").length())
    }

    /**
     * Collects a node's own texts first, then its children's, depth first. tap uses this to match
     * a clickable node whose text sits in a child node.
     */
    private fun texts(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        node.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    /** The view that holds the Compose content of [view]'s tree. */
    private fun composeRoot(view: android.view.View): android.view.View? = if (view is androidx.compose.ui.platform.ViewRootForTest) view
        else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** The first node of [screen]'s Compose content that [matches], once the content is laid out as a frame lays it out. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun node(screen: android.app.Activity, matches: (androidx.compose.ui.semantics.SemanticsNode) -> Boolean): androidx.compose.ui.semantics.SemanticsNode {
        // A preorder, depth-first search that returns the first node satisfying matches.
        fun find(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
            if (matches(node)) node else node.children.firstNotNullOfOrNull { find(it) }
        val root = composeRoot(screen.window.decorView) as androidx.compose.ui.platform.ViewRootForTest
        // The root is measured and laid out before the search, so the semantics and boundsInRoot
        // reflect the latest recomposition.
        root.measureAndLayoutForTest()
        // The !! throws when no node matches; row relies on that to report a missing row.
        return find(root.semanticsOwner.rootSemanticsNode)!!
    }

    /** Enters [text] in the text field of [screen]'s Compose content, as the keyboard's or an accessibility service's input does. */
    private fun type(screen: android.app.Activity, text: String) =
        node(screen) { androidx.compose.ui.semantics.SemanticsActions.SetText in it.config }.config[androidx.compose.ui.semantics.SemanticsActions.SetText]
            .action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))

    /** Taps the button that shows [text] on [screen]'s Compose content. */
    private fun tap(screen: android.app.Activity, text: String) =
        tap(screen, node(screen) { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config && texts(it).any { t -> t.equals(text, true) } })

    /** Taps [node] of [screen]'s Compose content, as a finger does: down and up at its middle. */
    private fun tap(screen: android.app.Activity, node: androidx.compose.ui.semantics.SemanticsNode) {
        // Events go to the Compose root view, whose coordinates are the ones boundsInRoot uses.
        val root = composeRoot(screen.window.decorView)!!
        // The centre of the node's bounds is the tap point. For example, bounds from (0,100) to
        // (200,148) give (100,124).
        val center = node.boundsInRoot.center
        val now = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // The up event comes 50 ms after the down at the same point, forming a single tap rather
        // than a drag.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, center.x, center.y, 0))
    }

    /**
     * Collects the texts of every TextView in the tree, EditTexts and buttons included; views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun privateInfoLoadsFromTheServerAndSaves() {
        signIn("boss01")
        val screen = Robolectric.buildActivity(com.seldezo.ui.PrivateInfoActivity::class.java).setup().get()
        val email = screen.findViewById<EditText>(ViewIds.private_info_email_value)
        // The email field is filled from the server. Editing before it loads could be overwritten
        // by the loaded values, so the test waits first.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { email.text.toString() == "boss@acme.example" })
        screen.findViewById<EditText>(ViewIds.private_info_phone_value).setText("+1 555 0100")
        screen.findViewById<android.view.View>(com.seldezo.R.id.menu_save)!!.performClick()
        val stored = { JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("boss01") }
        // The test expects the entered "+1 555 0100" to be stored as "15550100", with the plus
        // sign and the spaces gone.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { stored().optString("phone") == "15550100" })
        // Saving the phone leaves the loaded email as it was.
        assertEquals("boss@acme.example", stored().getString("email"))
    }

    @Test
    fun privateInfoTheServerRefusesStaysOpenAndSaysSo() {
        signIn("boss01")
        val screen = Robolectric.buildActivity(com.seldezo.ui.PrivateInfoActivity::class.java).setup().get()
        val email = screen.findViewById<EditText>(ViewIds.private_info_email_value)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { email.text.toString() == "boss@acme.example" })
        // The server is expected to refuse this value, which has no dot after the at sign.
        email.setText("boss@acme")
        screen.findViewById<android.view.View>(com.seldezo.R.id.menu_save)!!.performClick()
        val error = app.ui.AppServices.languageManager.getString("private_info_save_error")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            // The refusal is read from the latest toast's text view, matched against the localized
            // save error.
            org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(ViewIds.text)?.text?.toString() == error })
        assertFalse(screen.isFinishing)
        // The refused value never reaches the data file; the stored email stays as loaded.
        assertEquals("boss@acme.example", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("boss01").getString("email"))
    }

    /**
     * getJSONArray throws while no report has been stored, so this is only called after the screen
     * signals that the report was taken.
     */
    private fun reports() = JSONObject(dataFile.readText()).getJSONArray("reports").let { array -> (0 until array.length()).map { array.getJSONObject(it) } }

    @Test
    fun aProblemReportReachesTheServerAndTheScreenSaysItWasSent() {
        signIn("boss01")
        val screen = Robolectric.buildActivity(com.seldezo.ui.ReportProblemActivity::class.java).setup().get()
        AppTestSupport.advance()
        type(screen, "The speaker crackles")
        AppTestSupport.advance()
        tap(screen, app.ui.AppServices.languageManager.getString("button_submit"))
        // The view model's finish flag, not the activity, tells that the report was sent.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.viewModel.reportState.value.finish })
        assertEquals(null, screen.viewModel.reportState.value.showActivityPopup)
        // single() fails unless exactly one report was stored, and its data must contain the typed
        // text.
        assertTrue(reports().single().getString("data").contains("The speaker crackles"))
    }

    @Test
    fun anAbuseReportReachesTheServerAndTheScreenSaysSo() {
        signIn("boss01")
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.seldezo.ui.ReportActivity::class.java)
            .putExtra("type", "user").putExtra("user", "user01")
        val screen = Robolectric.buildActivity(com.seldezo.ui.ReportActivity::class.java, intent).setup().get()
        // Choosing the spam reason on this screen sends the report.
        screen.findViewById<android.view.View>(ViewIds.report_spam).performClick()
        // The screen closes, saying so, only once the server took the report.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.isFinishing })
        val report = reports().single()
        // The reported user is stored with its network: user01 of network acme becomes
        // "@team:acme:user01". The reporter is stored as the plain username.
        assertEquals("@team:acme:user01", report.getString("user"))
        assertEquals("boss01", report.getString("username"))
    }

    @Test
    fun aChannelAlertReachesTheServerAndTheScreenSaysItWasSent() {
        signIn("boss01")
        // The lambda looks the channel up again on each call, so it sees the synced copy rather
        // than one read too early.
        val channel = { accounts().getCurrent().contactRepository.findChannel("Alarm") }
        // The channel must be synced with at least one address before its id is put in the intent
        // and the alert is sent.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (channel() as? app.channel.Channel)?.getAddresses()?.isNotEmpty() == true })
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.seldezo.ui.SendAlertActivity::class.java)
            .putExtra("com.seldezo.id", channel()!!.getId())
        val screen = Robolectric.buildActivity(com.seldezo.ui.SendAlertActivity::class.java, intent).setup().get()
        // The alert text goes into the data field before send is pressed from the menu.
        screen.findViewById<EditText>(ViewIds.data).setText("Gate 4 is open")
        screen.findViewById<android.view.View>(ViewIds.menu_send)!!.performClick()
        // Only the server's answer (no member online) makes the screen say the alert was sent, and close.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.isFinishing })
    }

    @Test
    fun aSharedDevicesShiftStartsWithItsNameStoredAndSentAndTheDocksCountdownEndsItUnlessCancelled() {
        // user02 is a plain acme member; the shift is started on its account.
        signIn("user02")
        val settings = accounts().getCurrent().settings
        val started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
        // Intents left from signing in are cleared, so the search below finds the one started by
        // the toggle.
        started.clearNextStartedActivities()
        // The shift plug-in's toggle, with no shift on, opens the start-shift screen.
        app.dispatch2.SwitchAction((component.plugInHostProvider.get() as app.plugins.PlugInHost).findPlugIn(app.shifts.ShiftPlugIn::class.java), 26).invoke()
        // first() throws if the toggle started no plug-in activity, failing the test there.
        val intent = generateSequence { started.nextStartedActivity }.first { it.component?.className == com.seldezo.platform.plugins.PlugInActivity::class.java.name }
        // visible() attaches the activity's window before its views are tapped.
        val start = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, intent).setup().visible().get()
        AppTestSupport.idle()
        val name = start.findViewById<EditText>(ViewIds.editText)!!
        AppTestSupport.tap(name)
        AppTestSupport.type(name, "Ann Lee")
        AppTestSupport.tap(start.findViewById(ViewIds.button)!!)
        // The start signs the account in again, then its profile step sends the shift's name and stores the start.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { settings.getLong("shift_start", -1L) > 0 })
        // The name typed on the start screen is stored as the name in user02's profile on the
        // server.
        assertEquals("Ann Lee", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("user02").getJSONObject("profile").getString("name"))
        // The started shift closes its start screen.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { start.isFinishing })
        // Docked, as the settings ask: the countdown shows; its Cancel closes it, and the shift goes on.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        AppServices.config.signOutOnPowerChange().value = true
        // Each call sends ACTION_POWER_CONNECTED, idles, and builds the first countdown activity
        // started since the last drain. first() fails if the broadcast started none.
        fun countdown(): org.robolectric.android.controller.ActivityController<com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity> {
            RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent(android.content.Intent.ACTION_POWER_CONNECTED))
            AppTestSupport.idle()
            val countdown = generateSequence { started.nextStartedActivity }.first { it.component?.className == com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity::class.java.name }
            return Robolectric.buildActivity(com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity::class.java, countdown).setup()
        }
        val cancelled = countdown()
        // Cancel sits in the activity's dialog; the !! fails if there is no dialog or no such
        // view.
        val cancel = cancelled.get().dialog!!.findViewById<android.view.View>(com.seldezo.R.id.cancel)!!
        AppTestSupport.tap(cancel)
        assertTrue(cancelled.get().isFinishing)
        // Android ends the finished screen.
        cancelled.pause().stop().destroy()
        // Advancing the main looper 14 seconds lets any delayed work run. The checks below then
        // show the cancelled countdown neither signed the account out nor stored an end.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(14))
        AppTestSupport.idle()
        assertTrue(component.chatSessionProvider.get().isSignedIn())
        // shift_end defaults to -1, so it stays below shift_start whether it was never stored or
        // stored before this start.
        assertTrue(settings.getLong("shift_end", -1L) < settings.getLong("shift_start", -1L))
        // Docked again: the countdown that runs out ends the shift, which stores its end and signs out.
        countdown()
        // Without a cancel, the countdown must store an end later than the start and sign the
        // session out.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { settings.getLong("shift_end", -1L) > settings.getLong("shift_start", -1L) && !component.chatSessionProvider.get().isSignedIn() })
    }

    @Test
    fun aWorkAdminSignedInWithTheWorkToggleGetsItsNetworksServersConfig() {
        AppTestSupport.startService()
        val signin = Robolectric.buildActivity(com.seldezo.ui.SigninActivity::class.java).setup().get()
        // Checking the work toggle comes first; idle lets the form react before the network field
        // is filled.
        signin.findViewById<android.widget.CompoundButton>(ViewIds.login_seldezo_work).isChecked = true
        AppTestSupport.idle()
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_network).editText!!.setText("acme")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_username).editText!!.setText("boss01")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_password).editText!!.setText("secret99")
        signin.findViewById<android.view.View>(ViewIds.login_signin).performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { component.chatSessionProvider.get().isSignedIn() })
        val account = accounts().getCurrent()
        assertTrue(account.isWorkAccount() && account.isAdmin() && account.isEmergencyEnabled())
        // The server settings are a JSON string whose network must be the one typed into the form.
        assertEquals("acme", JSONObject(account.getServerSettings()!!).getString("network"))
    }

    @Test
    fun anAppConfigBroadcastSignsTheManagedWorkAccountInAtTheLocalServer() {
        AppTestSupport.startService()
        // The managed config carries a port after the network name. The assertion expects
        // networkUrl without it: "acme:8443" becomes "acme".
        RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent("com.seldezo.intent.action.APP_CONFIG")
            .putExtra("username", "boss01").putExtra("password", "secret99").putExtra("network", "acme:8443"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { component.chatSessionProvider.get().isSignedIn() })
        val account = accounts().getCurrent()
        assertTrue(account.isWorkAccount() && account.isAdmin())
        assertEquals("acme", account.networkUrl)
    }

    @Test
    fun aManagedDeviceConfigSignsTheWorkAccountInAtTheLocalServer() {
        AppTestSupport.startService()
        // The device manager sets the app's restrictions, and Android tells the app that they changed.
        val restrictions = RuntimeEnvironment.getApplication().getSystemService(android.content.RestrictionsManager::class.java)!!
        // The restrictions are set before the change broadcast, so the app reads the new values
        // when it reacts.
        org.robolectric.Shadows.shadowOf(restrictions).setApplicationRestrictions(android.os.Bundle().apply {
            putString("username", "boss01"); putString("password", "secret99"); putString("network", "acme")
        })
        RuntimeEnvironment.getApplication().sendBroadcast(android.content.Intent(android.content.Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { component.chatSessionProvider.get().isSignedIn() })
        val account = accounts().getCurrent()
        assertEquals("boss01", account.username)
        assertTrue(account.isWorkAccount() && account.isAdmin())
    }

    @Test
    fun theMdaAppsCredentialsSignTheWorkAccountIn() {
        // The device has the MDA app (the stand-in of its identity service), which holds the user's credentials for the app.
        val context = RuntimeEnvironment.getApplication()
        // The identity service is installed as its own package with a service that answers its
        // AIDL descriptor. The app can then find and bind to it as it would on a device.
        val mdaService = android.content.ComponentName("com.zenvovo.imda", com.zenvovo.imda.MdaIdentityService::class.java.name)
        val packages = org.robolectric.Shadows.shadowOf(context.packageManager)
        packages.installPackage(android.content.pm.PackageInfo().apply { packageName = "com.zenvovo.imda"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.zenvovo.imda" } })
        packages.addServiceIfNotPresent(mdaService)
        packages.addIntentFilterForService(mdaService, android.content.IntentFilter(com.zenvovo.imda.sdk.aidl.IMdaIdentityService.Stub.DESCRIPTOR))
        val bind = android.content.Intent().setPackage(context.packageName).setComponent(mdaService)
        val binder = Robolectric.buildService(com.zenvovo.imda.MdaIdentityService::class.java, bind).create().get().onBind(bind)
        // bindService for this intent returns the binder built above rather than starting a real
        // service.
        org.robolectric.Shadows.shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind, mdaService, binder)
        // The credentials are stored through the binder before the app starts. The username
        // combines user and network as "boss01/acme", but the account below is expected to be
        // named boss01.
        com.zenvovo.imda.sdk.aidl.IMdaIdentityService.Stub.asInterface(binder).setUserCredentials(mapOf(
            "username" to com.zenvovo.imda.sdk.utils.secure.SecureString("boss01/acme"), "password" to com.zenvovo.imda.sdk.utils.secure.SecureString("secret99")))
        // The app's start connects its MDA plug-in, which signs in with those credentials.
        AppTestSupport.startService()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { component.chatSessionProvider.get().isSignedIn() })
        val account = accounts().getCurrent()
        assertEquals("boss01", account.username)
        assertTrue(account.isWorkAccount() && account.isAdmin())
    }

    @Test
    fun aChannelsOwnerOpensItsBlockedUsersListFromTheChannelsProfile() {
        signIn("boss01")
        // The profile's admin controls depend on the channel being synced, so the test waits for
        // isSynced2 before opening it.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (accounts().getCurrent().contactRepository.findChannel("Alarm") as? app.channel.Channel)?.isSynced2() == true })
        val profileIntent = android.content.Intent(RuntimeEnvironment.getApplication(), com.seldezo.ui.ProfileActivity::class.java)
            .putExtra("contact_name", "Alarm").putExtra("contact_type", 1)
        val profile = Robolectric.buildActivity(com.seldezo.ui.ProfileActivity::class.java, profileIntent).setup().get()
        // The owner's profile of the channel shows its admin group; its blocked users button opens the list.
        assertEquals(android.view.View.VISIBLE, profile.findViewById<android.view.View>(ViewIds.profile_channel_admin_actions).visibility)
        profile.findViewById<android.view.View>(ViewIds.profile_channel_admin_block).performClick()
        // The intent started by the blocked-users button is taken from the profile's shadow and
        // built into the list screen.
        val intent = org.robolectric.Shadows.shadowOf(profile).nextStartedActivity
        val screen = Robolectric.buildActivity(com.seldezo.ui.ChannelAdminUserListActivity::class.java, intent).setup().get()
        // The list stays open and holds the channel's one blocked user.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.listView?.adapter?.count == 1 })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aChannelsOwnerSeesItsAdministratorInTheAdministratorsListFromTheChannelsProfile() {
        signIn("boss01")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (accounts().getCurrent().contactRepository.findChannel("Alarm") as? app.channel.Channel)?.isSynced2() == true })
        val profileIntent = android.content.Intent(RuntimeEnvironment.getApplication(), com.seldezo.ui.ProfileActivity::class.java)
            .putExtra("contact_name", "Alarm").putExtra("contact_type", 1)
        val profile = Robolectric.buildActivity(com.seldezo.ui.ProfileActivity::class.java, profileIntent).setup().get()
        // The profile asks the server for the channel's roles; the owner then opens its Administrators list.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { accounts().getCurrent().contactRepository.findChannel("Alarm")!!.getMemberNames().isNotEmpty() })
        profile.findViewById<android.view.View>(ViewIds.profile_channel_admin_admin).performClick()
        val screen = Robolectric.buildActivity(com.seldezo.ui.ChannelAdminUserListActivity::class.java, org.robolectric.Shadows.shadowOf(profile).nextStartedActivity).setup().get()
        // The list shows the channel's one administrator, whom the server names.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            // The list is laid out at a fixed size on each check, so its rows exist as children
            // whose texts can be read.
            val list = screen.listView!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.contains("user02")
        })
        // Exactly one row: the channel's only admin in the data file.
        assertEquals(1, screen.listView!!.adapter.count)
    }

    @Test
    fun theWorkSignUpsChecksTellAnAddressWithANetworkAndAFreeNetworkName() {
        val trial = component.galroVanApiProvider.get()
        // An address whose domain already belongs to network acme reports HAS_NETWORK when the
        // second argument is false.
        assertEquals(app.analytics.action.EmailCheckStatus.HAS_NETWORK, firstOf<Any>(trial.hasNetworkAssociated("boss@acme.example", false)))
        // A new address on that same domain, with the second argument true, reports
        // EMAIL_DOMAIN_IN_USE instead.
        assertEquals(app.analytics.action.EmailCheckStatus.EMAIL_DOMAIN_IN_USE, firstOf<Any>(trial.hasNetworkAssociated("new@acme.example", true)))
        // An address on a domain with no network reports OK.
        assertEquals(app.analytics.action.EmailCheckStatus.OK, firstOf<Any>(trial.hasNetworkAssociated("new@other.example", true)))
        // The lookup for "Acme" must give a name other than the existing network acme; this test
        // expects "acme2".
        assertEquals("acme2", firstOf<Any>(trial.lookupCompanyName("Acme")))
    }
}
