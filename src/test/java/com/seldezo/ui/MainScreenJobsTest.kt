package com.seldezo.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.seldezo.ui.mainmenu.MainMenuActivity
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The main screen after a sign-in: its users and channels tabs, the open Recents tab's new row, a
 * row's talk page, the main menu and its sign out, the buttons that open the add screens, a sign-in
 * link, and the accounts list's add and remove.
 */
@RunWith(AppTestRunner::class)
class MainScreenJobsTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01","carol1"],"channels":["news","sports"],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news","sports"],"requests":[],"public_key":${JSONObject.quote(bobKeys.publicKey.serialize())}},
            "dave01":{"name":"dave01","password":"secret99","contacts":[],"channels":["news","sports"],"requests":[],"settings":{"expandedNotification":false}},
            "carol1":{"name":"carol1","password":"secret99","contacts":["alice1"],"channels":[],"requests":[],"aso":"k7x2"},
            "boss01":{"name":"boss01","password":"secret99","work":{"network":"acme","role":"admin","settings":{"enableMobileChannelManagement":true}}},
            "user02":{"name":"user02","password":"secret99","work":{"network":"acme","permissions":{"channel_creation":true},"settings":{"enableMobileChannelManagement":true}}}},
            "channels":{"news":{"name":"news","owner":"bob01","members":["alice1","bob01","dave01"]},"sports":{"name":"sports","owner":"bob01","members":["alice1","bob01","dave01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @Before
    fun setUp() {
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
    }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun textsOf(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The waits look the session up each time: a lambda that captures it breaks the runner.
    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    private fun accounts() = AppTestSupport.component.accountRegistryProvider.get() as AccountManager2

    private fun channelsLoaded() = accounts().getCurrent().contactRepository.let { it.findChannel("news") != null && it.findChannel("sports") != null }

    /** Signs [name] in on the sign-in screen and opens the main screen as the launcher does. */
    private fun mainScreen(name: String = "alice1"): MainActivity {
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen(name, "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && channelsLoaded() })
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Signs the work account [name] in on the sign-in screen and opens the main screen. */
    private fun workMainScreen(name: String): MainActivity {
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen(name, "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Presses the floating button of the [tab] and gives the screen that it started. */
    private fun pressTabButton(main: MainActivity, tab: RecentTabs): android.content.Intent? {
        list(main, tab)
        val screen = main.tabsController!!.currentScreen()!!
        val fab = if (screen is ChannelsTab) screen.fab!! else (screen as BaseMenuItem).fab!!
        assertEquals(View.VISIBLE, fab.visibility)
        shadowOf(main).clearNextStartedActivities()
        fab.performClick()
        AppTestSupport.idle()
        return shadowOf(main).nextStartedActivity
    }

    /** The tab's list, laid out as the screen shows it. */
    private fun list(main: MainActivity, tab: RecentTabs): android.widget.ListView {
        main.tabsController!!.selectTab(tab)
        AppTestSupport.idle()
        val list = main.tabsController!!.currentScreen()!!.listView!!
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** Runs the tap [action] of the screen's compose node that shows [text], as a finger on it does. */
    private fun tap(activity: android.app.Activity, text: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>) {
        val compose = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>()
        compose.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && action in node.config
        }.config[action].action!!.invoke()
        AppTestSupport.idle()
    }

    /** The texts that the screen's compose views show. */
    private fun composeTexts(activity: android.app.Activity): List<String> =
        generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }.toList()

    private fun statusNotification() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java))
        .getNotification(Svc.statusNotificationId)

    /** The title and the text of the service's status notification. */
    private fun statusNotificationTexts() =
        statusNotification()?.extras?.let { listOf(it.getCharSequence("android.title")?.toString(), it.getCharSequence("android.text")?.toString()) }

    /** The status notification's expanded view (its contact part) as Android shows it; null without one. */
    private fun statusNotificationContact(): View? =
        statusNotification()?.bigContentView?.apply(RuntimeEnvironment.getApplication(), android.widget.FrameLayout(RuntimeEnvironment.getApplication()))

    /** Taps the channels tab's (or [tab]'s) row of [name], which opens its talk page. */
    private fun openChannelPage(main: MainActivity, name: String, tab: RecentTabs = RecentTabs.CHANNELS) {
        val list = list(main, tab)
        val row = (0 until list.childCount).first { textsOf(list.getChildAt(it)).contains(name) }
        list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
        AppTestSupport.idle()
    }

    /** What the status notification reads signed out: the offline status, as its title and its text. */
    private fun offlineTexts() = List(2) { AppServices.languageManager.getStatusText(0) }

    private fun rows(main: MainActivity, tab: RecentTabs): List<String> =
        list(main, tab).let { list -> (0 until list.childCount).flatMap { textsOf(list.getChildAt(it)) } }

    /** The row of the [tab] (shown as a tap on its title shows it) that names [name], where the screen lays it out; null without one. */
    private fun shownRow(main: MainActivity, tab: RecentTabs, name: String): View? {
        main.tabsController!!.selectTab(tab)
        repeat(5) { AppTestSupport.advance() }
        val list = main.tabsController!!.currentScreen()!!.listView!!
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { name in textsOf(it) }
    }

    /** Holds a finger on [name]'s Recents row and taps the row of the menu that opens which reads the string [item]. */
    private fun recentsMenu(main: MainActivity, name: String, item: String) {
        AppTestSupport.tap(shownRow(main, RecentTabs.RECENT, name)!!, holdMs = 800)
        val rows = (main.dialog as BottomSheetListDialog).findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        AppTestSupport.tap((0 until rows.childCount).map(rows::getChildAt).first { AppServices.languageManager.getString(item) in textsOf(it) })
    }

    @Test
    fun theUsersTabListsTheUsersAndTheChannelsTabTheChannelsAndARowOpensItsTalkPage() {
        val main = mainScreen()
        val users = rows(main, RecentTabs.USERS)
        assertTrue(users.toString(), users.containsAll(listOf("bob01", "carol1")) && users.none { it == "news" || it == "sports" })
        val channels = rows(main, RecentTabs.CHANNELS)
        assertTrue(channels.toString(), channels.containsAll(listOf("news", "sports")) && channels.none { it == "bob01" || it == "carol1" })
        // The tab bar names the tabs: a tap on the users tab's title shows its page.
        tap(main, AppServices.languageManager.getString("contacts_users"), SemanticsActions.OnClick)
        assertEquals(RecentTabs.USERS, main.tabsController!!.currentScreen()!!.type)
        // A tap on the channel's row opens its talk page.
        openChannelPage(main, "sports")
        assertSame(main.talkScreen, main.currentPage())
        assertEquals("sports", main.talkScreen!!.contact.name)
    }

    @Test
    fun theBarsUpArrowAndBackLeaveAContactsAndAChannelsTalkPageForTheTabsAndBackThenLeavesTheScreen() {
        val main = mainScreen()
        val toolbar = main.findViewById<Toolbar>(core.CoreIds.toolbar)!!
        fun upArrow() = AppTestSupport.views(toolbar).firstOrNull { it is android.widget.ImageButton && it.isShown && it.contentDescription == toolbar.navigationContentDescription }
        assertEquals(null, upArrow())
        for ((tab, name) in listOf(RecentTabs.USERS to "bob01", RecentTabs.CHANNELS to "sports")) {
            for (up in listOf(true, false)) {
                openChannelPage(main, name, tab)
                assertSame(main.talkScreen, main.currentPage())
                if (up) upArrow()!!.performClick() else AppTestSupport.back(main)
                AppTestSupport.idle()
                assertSame(main.tabsController, main.currentPage())
                assertEquals(null, upArrow())
                assertTrue(AppTestSupport.views(toolbar).none { it.isShown && (it as? TextView)?.text?.toString() == name })
                assertFalse(main.isFinishing)
            }
        }
        // From the tabs, Back leaves the main screen as before.
        AppTestSupport.back(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun signedInFromTheLauncherTheBackKeyClosesTheMainMenuTheHistoryTheSettingsAndTheQuestionnaire() {
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInScreenFromTheLauncher()
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_username)!!.editText!!.setText("alice1")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_password)!!.editText!!.setText("secret99")
        AppTestSupport.tap(signin.findViewById(ViewIds.login_signin)!!)
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedIn() && channelsLoaded() })
        (AppTestSupport.component.channelNavigatorProvider.get() as app.contacts.ChannelNavigator).selectContact(accounts().getCurrent().contactRepository.findChannel("news"))
        for (type in listOf(MainMenuActivity::class.java, com.seldezo.ui.history.HistoryActivity::class.java, com.seldezo.ui.settings.root.SettingsRootActivity::class.java,
                com.seldezo.ui.settings.audio.SettingsAudioActivity::class.java, com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity::class.java)) {
            val screen = Robolectric.buildActivity(type).setup().get()
            AppTestSupport.idle()
            assertFalse(type.simpleName, screen.isFinishing)
            AppTestSupport.back(screen)
            assertTrue(type.simpleName, screen.isFinishing)
        }
    }

    @Test
    fun theToolbarsOptionsOpenTheMainMenuWhoseSignOutSignsTheSessionOut() {
        val main = mainScreen()
        val toolbar = main.findViewById<Toolbar>(core.CoreIds.toolbar)!!
        // Options is in the bar's overflow: its button opens the list, whose Options row is tapped.
        AppTestSupport.tapOverflowItem(toolbar, AppServices.languageManager.getString("menu_options"))
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainMenuActivity::class.java.name, started.intent.component!!.className)
        // The menu's sign out closes it with its result, which the main screen acts on.
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, started.intent).setup().get()
        tap(menu, AppServices.languageManager.getString("menu_sign_out"), SemanticsActions.OnClick)
        assertTrue(menu.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(menu).resultCode, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !signedIn() })
        // The server takes the account offline.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !server.isSignedIn("alice1") })
        // The service's status notification reads the signed-out state, no longer Available.
        AppTestSupport.waitFor(AppTestSupport::advance) { statusNotificationTexts() == offlineTexts() }
        assertEquals(offlineTexts(), statusNotificationTexts())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun withATalkPageOpenTheStatusNotificationShowsItsContactWithTheTalkButtonAndOpensItsTalkPageAfterBackToTheTabs() {
        val main = mainScreen()
        openChannelPage(main, "sports")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { statusNotificationContact()?.findViewById<TextView>(ViewIds.contactName)?.text == "sports" })
        // Back leads from the page to the tabs, and the app goes to the background.
        AppTestSupport.back(main)
        assertTrue(main.currentPage() !== main.talkScreen)
        val system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(main)
        system.callActivityOnStop(main)
        val contact = AppTestSupport.hosted(statusNotificationContact()!!)
        assertEquals(View.VISIBLE, contact.findViewById<View>(ViewIds.pttButton)!!.visibility)
        // The expanded view's open button (its contact part) opens the contact's talk page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        AppTestSupport.tap(contact.findViewById<View>(ViewIds.openTalkScreenButton)!!)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
        assertEquals(ProxyActivity::class.java.name to "com.seldezo.openTalkScreen", started.component!!.className to started.action)
        // The proxy's main-screen intent reaches the main screen, which comes back with the page in front.
        Robolectric.buildActivity(ProxyActivity::class.java, started).setup()
        system.callActivityOnNewIntent(main, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!)
        system.callActivityOnRestart(main)
        system.callActivityOnStart(main)
        system.callActivityOnResume(main)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.currentPage() === main.talkScreen && main.talkScreen!!.contact.name == "sports" })
    }

    @Test
    fun anAccountWhoseServerTurnsTheExpandedNotificationOffGetsNoContactPart() {
        val main = mainScreen("dave01")
        openChannelPage(main, "sports")
        assertEquals("sports", main.talkScreen!!.contact.name)
        AppTestSupport.advance()
        assertTrue(statusNotification() != null && statusNotificationContact() == null)
    }

    @Test
    fun theRecentsTabsButtonOpensANewAdhocConversation() {
        val main = mainScreen()
        assertEquals(AdhocCreateNewActivity::class.java.name, pressTabButton(main, RecentTabs.RECENT)!!.component!!.className)
    }

    @Test
    fun aPictureRowClearedByHistoryRetentionStaysOneRowWhenItsContactWritesAgain() {
        mainScreen()
        val recents = AppServices.recentsProvider.get() as com.seldezo.client.recents.RecentsList
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { recents.images != null })
        val bob = accounts().getCurrent().contactRepository.findUserByName("bob01")!!
        fun entry(type: Int, time: Long) = com.seldezo.client.recents.RecentItem(type, bob.getId(), time, true, "", bob.type, bob.name, bob.name, "").apply { setContact(bob) }
        recents.addOrUpdate(entry(8, 1000L), null, byteArrayOf(1, 2), null)
        recents.deleteOlderThan(2000L)
        recents.addOrUpdate(entry(0, 3000L), null, null, null)
        assertEquals(1, recents.items.count { it.getId() == bob.getId() })
    }

    @Test
    fun anOpenRecentsTabShowsATextThatArrivesAndTheUsersOwnAnswerWithoutReopening() {
        Socket("127.0.0.1", server.snPort).use { bob ->
            bob.getOutputStream().write(com.facebook.internal.j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
                null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
            val received = CopyOnWriteArrayList<app.net.PacketParser>()
            AppTestSupport.readPipe(bob, bobKeys, received)
            val main = mainScreen()
            tap(main, AppServices.languageManager.getString("recents_title"), SemanticsActions.OnClick)
            assertEquals(RecentTabs.RECENT, main.tabsController!!.currentScreen()!!.type)
            fun aliceStatus() = received.map { JSONObject(it.tag!!) }.firstOrNull { it.optString("username") == "alice1" }
            // Bob is online (the users' online count that also reloads the list is settled) before his text.
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { aliceStatus() != null && accounts().getCurrent().contactRepository.findUserByName("bob01")?.isOnline() == true })
            repeat(10) { AppTestSupport.advance() }
            assertTrue(rows(main, RecentTabs.RECENT).toString(), rows(main, RecentTabs.RECENT).none { it.contains("hello alice") })
            // Bob's signed text reaches Alice while her Recents tab is open: its row shows at once.
            val alice = aliceStatus()!!
            val text = JSONObject().put("command", "text_message").put("message", "hello alice").put("id", 1).put("sts", System.currentTimeMillis() / 1000)
            bob.getOutputStream().write(com.facebook.internal.j0_2.requestPacket(false, text.toString().toByteArray(), "bob01", alice.getJSONArray("location").getString(0), null, true,
                null, null, "c2", 0, null, "r2", null, null, true, false, "t", bobKeys))
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(main, RecentTabs.RECENT).any { it.contains("hello alice") } })
            // Alice types her answer on Bob's talk page and taps Send: Bob's row shows it at once.
            val page = Robolectric.buildActivity(MainActivity::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")).setup().get().talkScreen!!
            page.historyController.textingEditText!!.setText("hello bob")
            AppTestSupport.idle()
            page.historyController.sendButton!!.performClick()
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(main, RecentTabs.RECENT).any { it.startsWith("hello bob") } })
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun aRecentsRowsMenuTalkOpensItsTalkPageAndItsDeleteTakesTheRowOffForGood() {
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedIn() && channelsLoaded() })
        val main = Robolectric.buildActivity(MainActivity::class.java, generateSequence { shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().get()
        fun showsTalkPage(screen: MainActivity, name: String) = screen.currentPage() === screen.talkScreen && screen.talkScreen?.contact?.name == name
        // Alice texts Bob and Carol on the talk pages that their users tab rows open: each gets a Recents row.
        for (name in listOf("bob01", "carol1")) {
            AppTestSupport.tap(shownRow(main, RecentTabs.USERS, name)!!)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { showsTalkPage(main, name) })
            main.talkScreen!!.historyController.textingEditText!!.setText("hello $name")
            AppTestSupport.idle()
            AppTestSupport.tap(main.talkScreen!!.historyController.sendButton!!)
            AppTestSupport.back(main)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shownRow(main, RecentTabs.RECENT, name) != null })
        }
        // Delete on Bob's row menu takes his row off, also on a main screen opened afresh; Carol's stays.
        recentsMenu(main, "bob01", "menu_recents_delete")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shownRow(main, RecentTabs.RECENT, "bob01") == null })
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shownRow(again, RecentTabs.RECENT, "carol1") != null })
        assertEquals(null, shownRow(again, RecentTabs.RECENT, "bob01"))
        // Talk on Carol's row menu opens her talk page.
        recentsMenu(again, "carol1", "menu_talk")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { showsTalkPage(again, "carol1") })
        // After a restart the launcher's Recents tab still lists Carol's row, and Bob's no more.
        AppTestSupport.newProcess()
        val context = RuntimeEnvironment.getApplication()
        AppTestSupport.bindOverlayService()
        val restarted = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { shownRow(restarted, RecentTabs.RECENT, "carol1") != null })
        assertEquals(null, shownRow(restarted, RecentTabs.RECENT, "bob01"))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun aRecentsRowsMenuShowHistoryOpensItsHistoryScreenWithItsMessages() {
        // Bob is online on a pipe of his own: the history screen shows an available contact's history.
        Socket("127.0.0.1", server.snPort).use { bob ->
            bob.getOutputStream().write(com.facebook.internal.j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
                null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
            AppTestSupport.readPipe(bob, bobKeys, CopyOnWriteArrayList<app.net.PacketParser>())
            val main = mainScreen()
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { accounts().getCurrent().contactRepository.findUserByName("bob01")?.isOnline() == true })
            AppTestSupport.tap(shownRow(main, RecentTabs.USERS, "bob01")!!)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen?.contact?.name == "bob01" })
            main.talkScreen!!.historyController.textingEditText!!.setText("hello bob01")
            AppTestSupport.idle()
            AppTestSupport.tap(main.talkScreen!!.historyController.sendButton!!)
            AppTestSupport.back(main)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shownRow(main, RecentTabs.RECENT, "bob01") != null })
            // Show history on Bob's row menu opens the history screen on Bob, with her text.
            recentsMenu(main, "bob01", "menu_show_history")
            val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
            val opened = started.lastOrNull { it.component?.className == com.seldezo.ui.history.HistoryActivity::class.java.name }
            assertTrue(started.toString(), opened != null)
            val history = Robolectric.buildActivity(com.seldezo.ui.history.HistoryActivity::class.java, opened!!).setup().get()
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
                history.viewModel.state.value.items.flatMap { it.items }.filterIsInstance<app.history.viewstate.TextHistoryItemViewState>().any { it.text.startsWith("hello bob01") }
            })
        }
    }

    @Test
    fun aPersonalAccountsUsersTabButtonOpensAddContact() {
        val main = mainScreen()
        assertEquals(AddUserActivity::class.java.name, pressTabButton(main, RecentTabs.USERS)!!.component!!.className)
    }

    @Test
    fun aWorkAccountsEmptyUsersTabSaysNoUsersWithNoBlankButton() {
        val main = workMainScreen("user02")
        list(main, RecentTabs.USERS)
        val empty = (main.tabsController!!.currentScreen() as BaseMenuItem).emptyStateView()!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { empty.isShown })
        assertEquals(listOf(AppServices.languageManager.getString("users_empty")), textsOf(empty).filter { it.isNotEmpty() })
        assertTrue(empty.actionButton!!.visibility != View.VISIBLE || empty.actionButton!!.text.isNotEmpty())
    }

    @Test
    fun aWorkAdminsUsersTabButtonIsTheCoworkerInviteThatOpensTheInviteScreen() {
        val main = workMainScreen("boss01")
        val fab = list(main, RecentTabs.USERS).let { (main.tabsController!!.currentScreen() as BaseMenuItem).fab!! }
        assertEquals(AppServices.languageManager.getString("invite_coworkers_button"), fab.text.toString())
        val started = pressTabButton(main, RecentTabs.USERS)!!
        val request = started.getParcelableExtra<com.seldezo.plugins.PlugInActivityRequest>("extra_activity_request")!!
        assertEquals(com.seldezo.plugininvite.InviteViewModel::class.java, request.viewModelClass)
    }

    @Test
    fun aWorkAdminsChannelsTabButtonOpensCreateChannel() {
        val main = workMainScreen("boss01")
        assertEquals(com.seldezo.ui.channelmanagement.CreateChannelActivity::class.java.name,
            pressTabButton(main, RecentTabs.CHANNELS)!!.component!!.className)
    }

    @Test
    fun aChannelCreatorsChannelsTabButtonOpensAddChannelWhoseFindOpensTheChannelSearch() {
        val main = workMainScreen("user02")
        val started = pressTabButton(main, RecentTabs.CHANNELS)!!
        assertEquals(AddChannelActivity::class.java.name, started.component!!.className)
        val add = Robolectric.buildActivity(AddChannelActivity::class.java, started).setup().get()
        val find = AppServices.languageManager.getString("add_channel_find")
        val column = add.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
        (0 until column.childCount).map(column::getChildAt).first { textsOf(it).contains(find) }.performClick()
        assertEquals(FindChannelActivity::class.java.name, shadowOf(add).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aSignInLinkOpenedFromOutsideSignsItsAccountIn() {
        AppTestSupport.startService()
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://acme.voicework.example/app/aso/k7x2"))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), ProxyActivity::class.java)
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, link).setup().get()
        // The link hands its sign-in to the main screen, which fetches the link's credentials and signs their account in.
        val main = shadowOf(proxy).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        assertEquals("carol1", accounts().getCurrent().username)
        screen.pause().stop().destroy()
    }

    @Test
    fun aSignInLinkOpenedBeforeTheAppHasStartedSignsItsAccountInOnceItHas() {
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://acme.voicework.example/app/aso/k7x2"))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), ProxyActivity::class.java)
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, link).setup().get()
        // Nothing opens yet: the link waits for the app's start, then fetches its credentials and signs their account in.
        assertEquals(null, shadowOf(proxy).nextStartedActivity)
        AppTestSupport.startService()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        assertEquals("carol1", accounts().getCurrent().username)
    }

    @Test
    fun aSignInLinksCredentialsAreFetchedOnTheMainScreen() {
        AppTestSupport.startService()
        // The main screen as the link handler opens it for a sign-in link; the local server has no such link.
        val intent = AppServices.uiManagerProvider.get().getMainIntent().putExtra("com.seldezo.fromAso", true)
            .putExtra("com.seldezo.SignInInfo", app.auth.SignInContext(app.auth.SignInMethod.DEEP_LINK))
            .putExtra("com.seldezo.networkUrl", "team.voicework.example")
            .putExtra("com.seldezo.credentialsUrl", "https://team.voicework.example/app/aso/abc")
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = screen.get()
        val toast = AppServices.languageManager.getString("toast_bad_aso")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            main.popupReference?.get()?.contentView?.let(::textsOf)?.contains(toast) == true
        })
        // The user leaves the screen, which is no longer the app's main screen then.
        screen.pause().stop().destroy()
    }

    @Test
    fun aSecondAccountIsAddedFromTheAccountsListAndRemovedFromItsRowsMenu() {
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        val list = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()
        list.btnAdd.performClick()
        val addStart = shadowOf(list).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, addStart.intent).setup().get()
        val buttons = add.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
        buttons.getChildAt(1).performClick()
        val signinStart = shadowOf(add).nextStartedActivityForResult
        val signin = Robolectric.buildActivity(SigninActivity::class.java, signinStart.intent).setup().get()
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_username)!!.editText!!.setText("carol1")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_password)!!.editText!!.setText("secret99")
        signin.findViewById<View>(ViewIds.login_signin)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signin.isFinishing })
        // The sign-in's result reaches the add screen, which closes and hands it on to the list.
        shadowOf(add).receiveResult(signinStart.intent, shadowOf(signin).resultCode, shadowOf(signin).resultIntent)
        assertTrue(add.isFinishing)
        shadowOf(list).receiveResult(addStart.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        assertEquals(listOf("alice1", "carol1"), accounts().accounts.map { it.username })
        // A long tap on alice1's row opens its menu, whose remove takes the account off the list.
        tap(list, "alice1", SemanticsActions.OnLongClick)
        val rows = (list.dialog as BottomSheetListDialog).findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        val remove = AppServices.languageManager.getString("menu_accounts_remove")
        (0 until rows.childCount).map(rows::getChildAt).first { textsOf(it).contains(remove) }.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { accounts().accounts.map { it.username } == listOf("carol1") })
    }

    @Test
    fun afterASignOutAnAddedAccountAndEachAccountsRowListTheirOwnChannelsAndUsers() {
        AppTestSupport.bindOverlayService()
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        val context = RuntimeEnvironment.getApplication()
        // Whether the launcher's tabs, once [name] is signed in, list [expected]'s users and channels.
        fun tabs(name: String, expected: Pair<List<String>, List<String>>): Boolean {
            assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedIn() && accounts().getCurrent().username == name })
            val main = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().visible().get()
            return AppTestSupport.waitFor(AppTestSupport::advance) {
                rows(main, RecentTabs.USERS).containsAll(expected.first) && rows(main, RecentTabs.CHANNELS).containsAll(expected.second)
            }
        }
        val alice = listOf("bob01", "carol1") to listOf("news", "sports")
        val bob = listOf("alice1") to listOf("news", "sports")
        assertTrue(tabs("alice1", alice))
        // alice1 signs out from the menu (Options, Sign out), and bob01 is added from the accounts list.
        val main = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().visible().get()
        AppTestSupport.tapOverflowItem(main.findViewById<Toolbar>(core.CoreIds.toolbar)!!, AppServices.languageManager.getString("menu_options"))
        val started = shadowOf(main).nextStartedActivityForResult
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, started.intent).setup().get()
        tap(menu, AppServices.languageManager.getString("menu_sign_out"), SemanticsActions.OnClick)
        shadowOf(main).receiveResult(started.intent, shadowOf(menu).resultCode, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !signedIn() })
        val list = Robolectric.buildActivity(AccountsActivity::class.java).setup().visible().get()
        AppTestSupport.tap(list.btnAdd)
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent).setup().get()
        AppTestSupport.tap((add.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup).getChildAt(1))
        val signin = Robolectric.buildActivity(SigninActivity::class.java, shadowOf(add).nextStartedActivityForResult.intent).setup().get()
        for ((id, text) in listOf(ViewIds.login_username to "bob01", ViewIds.login_password to "secret99")) {
            val field = signin.findViewById<com.google.android.material.textfield.TextInputLayout>(id)!!.editText!!
            AppTestSupport.tap(field)
            AppTestSupport.type(field, text)
        }
        AppTestSupport.tap(signin.findViewById(ViewIds.login_signin)!!)
        assertTrue(tabs("bob01", bob))
        // A tap on each account's row of the accounts list, opened again, switches to it, and its tabs list its own.
        for ((name, expected) in listOf("alice1" to alice, "bob01" to bob)) {
            val accountsList = Robolectric.buildActivity(AccountsActivity::class.java).setup().visible().get()
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { name in composeTexts(accountsList) })
            tap(accountsList, name, SemanticsActions.OnClick)
            assertTrue(name, tabs(name, expected))
        }
    }

    @Test
    fun removingTheSignedInAccountFromTheAccountsListTakesItsRowOffAndSignsItOut() {
        // The sign-in starts the service, which Android runs; the overlay service answers its bind.
        AppTestSupport.bindOverlayService()
        AppTestSupport.signInOnScreen("carol1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedIn() && server.isSignedIn("carol1") })
        val list = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "carol1" in composeTexts(list) })
        tap(list, "carol1", SemanticsActions.OnLongClick)
        val rows = (list.dialog as BottomSheetListDialog).findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        val remove = AppServices.languageManager.getString("menu_accounts_remove")
        (0 until rows.childCount).map(rows::getChildAt).first { textsOf(it).contains(remove) }.performClick()
        // The open list drops the row, and the account signs out, at the server too.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "carol1" !in composeTexts(list) })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !signedIn() && !server.isSignedIn("carol1") })
        AppTestSupport.waitFor(AppTestSupport::advance) { statusNotificationTexts() == offlineTexts() }
        assertEquals(offlineTexts(), statusNotificationTexts())
    }

    @Test
    fun afterARestartTheBootStartSignsTheStoredAccountInAndTheLauncherShowsIt() {
        AppTestSupport.bindOverlayService()
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedIn() && server.isSignedIn("alice1") })
        // The phone restarts: the app's process ends, and Android broadcasts the boot to a new one on the kept app data.
        AppTestSupport.newProcess()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !server.isSignedIn("alice1") })
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED))
        AppTestSupport.bindOverlayService()
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { server.isSignedIn("alice1") })
        // The launcher opens on her home tabs, not on "No accounts"; its menu offers her sign out.
        val main = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().visible().get()
        AppTestSupport.idle()
        assertSame(main.tabsController, main.currentPage())
        AppTestSupport.tapOverflowItem(main.findViewById<Toolbar>(core.CoreIds.toolbar)!!, AppServices.languageManager.getString("menu_options"))
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        assertTrue(AppServices.languageManager.getString("menu_sign_out") in composeTexts(menu))
    }

    @Test
    fun theHomeTabsOpenedBeforeASlowStartLoadsTheLanguageReadItsWordsOnceItLoads() {
        AppTestSupport.bindOverlayService()
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedIn() && server.isSignedIn("alice1") })
        // A new process whose remote config never answers (a poor network at boot); the launcher icon at once.
        val silent = java.net.ServerSocket(0)
        System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.BACKEND, "http://127.0.0.1:${silent.localPort}/remote_config")
        try {
            AppTestSupport.newProcess()
            val context = RuntimeEnvironment.getApplication()
            val main = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().visible().get()
            assertTrue("recents_title" in composeTexts(main))
            // The start times out, signs her in by itself and loads English: the open tabs read its words.
            AppTestSupport.bindOverlayService()
            assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
                server.isSignedIn("alice1") && composeTexts(main).containsAll(listOf("Recents", "Users", "Channels"))
            })
            assertTrue("No recent conversations" in textsOf(main.window.decorView))
            tap(main, "Users", SemanticsActions.OnClick)
            assertEquals("Add contact", (main.tabsController!!.currentScreen() as BaseMenuItem).fab!!.text.toString())
        } finally {
            System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.BACKEND, "http://127.0.0.1:${config.httpPort}/remote_config")
            silent.close()
        }
    }

    companion object {
        /** The remote config backend, up before the app starts and fetches from it: the coworker invite's switch (placeholder_accounts, the plug-ins' conversations flag) is on. */
        private val configFile = File.createTempFile("config", ".json").apply {
            writeText("""{"accounts":{},"channels":{},"remote_config":{"placeholder_accounts":true}}""")
        }
        private lateinit var config: LocalServer

        @JvmStatic
        @org.junit.BeforeClass
        fun startConfig() {
            config = LocalServer(configFile).start()
            System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.BACKEND, "http://127.0.0.1:${config.httpPort}/remote_config")
        }

        @JvmStatic
        @org.junit.AfterClass
        fun stopConfig() {
            System.clearProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.BACKEND)
            config.close()
            configFile.delete()
        }
    }
}
