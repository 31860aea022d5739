package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import app.account2.ButtonRegistry
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.invite3.ViewIds as InviteIds
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.seldezo.platform.plugins.PlugInActivity
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The screens that a new user meets show words: no text that they show is a string key (the
 * table's answer for a key that it lacks), holds a placeholder that the code left unfilled, is
 * a button without a label, or is drawn in a colour too close to the one behind it, in the light
 * theme and in the dark one that the appearance settings choose.
 */
@RunWith(AppTestRunner::class)
class ScreenWordsTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":[],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]}},"channels":{}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private val key = Regex("^[a-z0-9]+(_[a-z0-9]+)+$")
    private val placeholder = Regex("%[a-z_]+%|%\\d\\$[sd]")

    /** The shown texts of a view tree, compose views' texts included, with "(blank button)" for a drawn button without a text or an icon, or an image button without its image. */
    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is ImageButton && view.drawable == null -> if (view.width > 0 && view.height > 0) listOf("(blank button)") else emptyList()
        view is Button && view.text.isNullOrBlank() -> if ((view as? MaterialButton)?.icon == null && view.width > 0 && view.height > 0) listOf("(blank button)") else emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The colour behind a view: the nearest opaque background of it and its parents, else its window's theme colour. */
    private fun backdrop(view: View): Int {
        var v: View? = view
        while (v != null) {
            val color = when (val background = v.background) {
                is ColorDrawable -> background.color
                is GradientDrawable -> background.color?.defaultColor
                is MaterialShapeDrawable -> background.fillColor?.defaultColor
                else -> null
            }
            if (color != null && Color.alpha(color) == 255) return color
            v = v.parent as? View
        }
        return TypedValue().also { view.rootView.context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
    }

    /** Shown texts (not on a filled button, nor of a control that is off, which is faint on purpose) whose colour stands out from the colour behind them less than 3 to 1. */
    private fun unreadable(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView && (view !is Button || view is CompoundButton) && view.isEnabled && !view.text.isNullOrBlank() -> {
            val back = backdrop(view)
            val text = view.currentTextColor.let { Color.rgb(
                (Color.red(it) * Color.alpha(it) + Color.red(back) * (255 - Color.alpha(it))) / 255,
                (Color.green(it) * Color.alpha(it) + Color.green(back) * (255 - Color.alpha(it))) / 255,
                (Color.blue(it) * Color.alpha(it) + Color.blue(back) * (255 - Color.alpha(it))) / 255) }
            val (light, dark) = listOf(luminance(text), luminance(back)).sortedDescending()
            if ((light + 0.05) / (dark + 0.05) < 3) listOf("unreadable \"${view.text}\"") else emptyList()
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { unreadable(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun faults(name: String, root: View, width: Int, height: Int): List<String> {
        AppTestSupport.idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, width, root.measuredHeight)
        return (shown(root).filter { it == "(blank button)" || key.matches(it.trim()) || placeholder.containsMatchIn(it) } + unreadable(root))
            .map { "$name: $it" }
    }

    /** The faults of a screen and of the dialogs that it opens. */
    private fun faults(open: () -> Activity): List<String> {
        val before = ShadowDialog.getShownDialogs().toSet()
        val activity = open()
        val dialogs = ShadowDialog.getShownDialogs().filter { it !in before && it.isShowing }
        return faults(activity.javaClass.simpleName, activity.window.decorView, 720, 1280) +
            dialogs.flatMap { faults(activity.javaClass.simpleName + " dialog", it.window!!.decorView, 600, 1000) }
    }

    private fun plugIn(model: Class<*>, binding: String): Activity {
        val intent = (AppTestSupport.component.plugInHostProvider.get() as app.plugins.PlugInHost).createActivityIntent(PlugInActivityRequest(
            model, Class.forName(binding).asSubclass(app.plugins2.PlugInBinder::class.java)))
        return Robolectric.buildActivity(PlugInActivity::class.java, intent).setup().get()
    }

    @Test
    fun theScreensOfANewUserShowWordsAndNoKeyOrPlaceholder() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        val uiManager = AppTestSupport.component.appControllerProvider.get() as app.ui.AppController
        AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() }
        AppTestSupport.awaitStrings()
        val app = RuntimeEnvironment.getApplication()
        val screens = listOf<() -> Activity>(
            { Robolectric.buildActivity(WelcomeActivity::class.java).setup().get() },
            { Robolectric.buildActivity(SigninActivity::class.java).setup().get() },
            { Robolectric.buildActivity(AccountsActivity::class.java).setup().get() },
            { Robolectric.buildActivity(MainActivity::class.java).setup().get() },
            { Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get() },
            { Robolectric.buildActivity(ReportActivity::class.java, Intent(app, ReportActivity::class.java).putExtra("user", "bob").putExtra("type", "user")).setup().get() },
            { Robolectric.buildActivity(ImportUsersActivity::class.java).setup().get() },
            { Robolectric.buildActivity(ConsumerChannelQuestionnaireActivity::class.java, Intent(app, ConsumerChannelQuestionnaireActivity::class.java).putExtra("channelName", "hikers")).setup().get() },
            { Robolectric.buildActivity(LocationActivity::class.java, Intent(app, LocationActivity::class.java).putExtra("contact", """{"name":"alice","full_name":"Alice"}""")).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.locationtracking.LocationTrackingActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.iap.view.IapManageActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.iap.view.IapManageActivity::class.java).setup().get().also { it.findViewById<View>(ViewIds.iapManageInfoContainer).performClick() } },
            { Robolectric.buildActivity(com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity::class.java).setup().get() },
            { plugIn(com.seldezo.ui.shareddevicesplugin.StartShiftViewModel::class.java, "com.seldezo.ui.shareddevicesplugin.StartShiftViewBinding") },
            { plugIn(com.seldezo.plugininvite.InviteViewModel::class.java, "com.seldezo.plugininvite.InviteViewBinding") },
            { plugIn(com.seldezo.plugininvite.InviteViewModel::class.java, "com.seldezo.plugininvite.InviteViewBinding").also {
                it.findViewById<com.google.android.material.tabs.TabLayout>(InviteIds.tabs).run { selectTab(getTabAt(1)) } } },
        ) + (AppServices.pttButtonsProvider.get() as ButtonRegistry).getButtons(null).map { button -> {
            Robolectric.buildActivity(PttButtonConfigureActivity::class.java, Intent(app, PttButtonConfigureActivity::class.java).putExtra("buttonId", button.id)).setup().get() } }
        assertEquals(emptyList<String>(), screens.flatMap { faults(it) })
        // Dark, chosen on the appearance settings, as the user chooses it: the screens draw light text on dark windows.
        chooseDark()
        // The choice reaches the night mode, and a screen opened after it is in the night configuration.
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode())
        val night = Robolectric.buildActivity(SettingsAppearanceActivity::class.java).setup().get().resources.configuration.uiMode
        assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES, night and android.content.res.Configuration.UI_MODE_NIGHT_MASK)
        val darkScreens = screens + listOf<() -> Activity>({ Robolectric.buildActivity(SettingsAppearanceActivity::class.java).setup().get() })
        assertEquals(emptyList<String>(), darkScreens.flatMap { faults(it) })
        // Signed in, the main screen's lists: the recents tab's empty texts and button, the users tab's row of bob01.
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown(main.window.decorView).contains("bob01") })
        assertEquals(emptyList<String>(), faults { main })
    }

    /**
     * Signed in, in the light theme and then in the dark one: the talk page of a contact, its profile
     * and QR code, the QR scanner, the dialog that asks to show over other apps, the alert, private
     * information and new-group screens, and the create-channel screen.
     */
    @Test
    fun theSignedInScreensShowWordsInBothThemes() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        val app = RuntimeEnvironment.getApplication()
        val bob = Intent(app, ProfileActivity::class.java).putExtra("type", "CONTACT").putExtra("contact_name", "bob01").putExtra("contact_type", 0)
        val screens = listOf<() -> Activity>(
            {
                val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                main.tabsController!!.selectTab(RecentTabs.USERS)
                val list = main.tabsController!!.currentScreen()!!.listView!!
                assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown(list).contains("bob01") })
                val row = (0 until list.childCount).first { shown(list.getChildAt(it)).contains("bob01") }
                list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
                main
            },
            { Robolectric.buildActivity(ProfileActivity::class.java, bob).setup().get() },
            { Robolectric.buildActivity(QRCodeDisplayActivity::class.java, Intent(app, QRCodeDisplayActivity::class.java).putExtras(bob)).setup().get() },
            { Robolectric.buildActivity(QRCodeCaptureActivity::class.java, QRCodeCaptureActivity.createIntent(app, ScanMode.ANY, "add_contact")).setup().get() },
            { Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppServices.uiManagerProvider.get().showOverlayPermissionDialog(it) } },
            // Screens whose actions are on their app bars, beside their titles: an alert to Bob, the private information, a new group.
            { Robolectric.buildActivity(SendAlertActivity::class.java, Intent(app, SendAlertActivity::class.java).putExtra("com.seldezo.id", bob()!!.getId())).setup().get() },
            { Robolectric.buildActivity(PrivateInfoActivity::class.java).setup().get() },
            { Robolectric.buildActivity(AdhocCreateNewActivity::class.java).setup().get() },
            // The create-channel screen names its field.
            { Robolectric.buildActivity(com.seldezo.ui.channelmanagement.CreateChannelActivity::class.java).setup().get().also {
                assertTrue(shown(it.window.decorView).contains(AppServices.languageManager.getString("add_channel_enter_name"))) } },
        )
        assertEquals(emptyList<String>(), screens.flatMap { faults(it) })
        chooseDark()
        assertEquals(emptyList<String>(), screens.flatMap { faults(it) })
    }

    // The history screen, the talk page's rows and the service's notifications.

    private fun history() = (AppTestSupport.component.messageStoreProvider.get() as app.history3.MessageStore)
        .loadMessages(null, 20, null, null, -1, null, null)?.items.orEmpty()

    private fun bob() = (AppTestSupport.component.accountRegistryProvider.get() as app.account3.AccountManager2).getCurrent().contactRepository.findUserByName("bob01")

    /**
     * Bob, online on his own pipe (as in LocationsAndPicturesJobTest), sends Alice a text and a
     * location as his app sends them (its "id" from his clock, its time as "sts"), and she writes
     * him on her history screen. The talk page's rows and the history screen's bubbles show the
     * words and times of each, readable in the light and the dark theme.
     */
    @Test
    fun theTalkPageAndTheHistoryScreenShowTheMessagesInWordsAtTheirTimesInBothThemes() {
        val keys = t7.CryptoImpl().generateKeys()
        val pipe = java.net.Socket("127.0.0.1", server.snPort)
        val received = java.util.concurrent.CopyOnWriteArrayList<app.net.PacketParser>()
        var sequence = 1
        fun send(json: org.json.JSONObject, to: String?, route: String?) = sequence++.let { n ->
            pipe.getOutputStream().write(com.facebook.internal.j0_2.requestPacket(false, json.toString().toByteArray(), "bob01", to, null, true, null, null,
                "c$n", 0, null, "r$n", null, null, to != null, false, route, keys))
        }
        val status = { received.lastOrNull { runCatching { org.json.JSONObject(it.tag!!).optString("command") }.getOrNull() == "status" } }
        try {
            // Bob signs in with his key, as his app does, and subscribes.
            send(org.json.JSONObject().put("command", "logon").put("username", "bob01").put("password", "secret99").put("public_key", keys.publicKey.serialize()), null, null)
            send(org.json.JSONObject().put("command", "subscribe").put("did", "bob"), null, null)
            AppTestSupport.readPipe(pipe, keys, received)
            assertTrue(AppTestSupport.waitFor { received.isNotEmpty() })
            (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
            AppTestSupport.startService()
            AppTestSupport.signInOnScreen("alice1", "secret99")
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
                AppTestSupport.component.chatSessionProvider.get().isSignedIn() && bob()?.getLocation() != null && status() != null })
            val alice = org.json.JSONObject(status()!!.tag!!).getJSONArray("location").getString(0)
            val sent = System.currentTimeMillis()
            send(org.json.JSONObject().put("command", "text_message").put("message", "hello alice").put("id", sent).put("sts", sent / 1000), alice, "t")
            send(org.json.JSONObject().put("command", "send_location").put("rgl", "1 Main St").put("latitude", 48.85).put("longitude", 2.35).put("acc", 10.0)
                .put("to", "alice1").put("author_full_name", "Bob").put("id", sent + 1).put("sts", sent / 1000), alice, "l")
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { history().size == 2 })
            // Bob's talk page selects him, and the history screen opened from it writes to him.
            val context = RuntimeEnvironment.getApplication()
            val bobsPage = Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")
            Robolectric.buildActivity(MainActivity::class.java, bobsPage).setup()
            Robolectric.buildActivity(com.seldezo.ui.history.HistoryActivity::class.java).setup().get().viewModel.onSendText("hello bob")
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { history().size == 3 })
            // Each is kept at the time that it was sent at, not at the start of 1970.
            assertEquals(emptyList<Long>(), history().map { it.getTimestamp() }.filter { it !in sent - 60_000..System.currentTimeMillis() + 60_000 })
            val talkPage = {
                val main = Robolectric.buildActivity(MainActivity::class.java, bobsPage).setup().get()
                val list = main.talkScreen!!.historyController.historyList!!
                assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { list.adapter != null && list.adapter.count >= 3 })
                faults("talk page", main.window.decorView, 720, 2400)
                val rows = (0 until list.childCount).map { list.getChildAt(it) to list.adapter.getItem(list.firstVisiblePosition + it) as? HistoryListItem }
                // The location's row names Bob and his address, at the time that he sent it.
                val location = rows.single { it.second?.message is app.history5.LocationHistoryItem }
                val time = app.clock.Clock.formatTime(app.clock.Clock.toLocalTime(location.second!!.message!!.getTimestamp()))
                assertEquals(listOf("bob01", "1 Main St", time), shown(location.first))
                assertTrue(rows.any { shown(it.first).containsAll(listOf("bob01", "hello alice")) })
                main
            }
            val historyScreen = {
                val screen = Robolectric.buildActivity(com.seldezo.ui.history.HistoryActivity::class.java).setup().get()
                val texts = listOf("hello alice", "1 Main St", "hello bob")
                val seen = AppTestSupport.waitFor(AppTestSupport::advance) { shown(screen.window.decorView).containsAll(texts) }
                assertTrue(shown(screen.window.decorView).toString(), seen)
                screen
            }
            assertEquals(emptyList<String>(), listOf(talkPage, historyScreen).flatMap { faults(it) })
            chooseDark()
            assertEquals(emptyList<String>(), listOf(talkPage, historyScreen).flatMap { faults(it) })
        } finally {
            pipe.close()
        }
    }

    /**
     * The service starts while the string table still loads (its loader waits for the table's
     * lock): its status notification and its battery prompt, posted at once, read in words once
     * the table has loaded.
     */
    @Test
    fun theServicesNotificationsReadInWordsOnceTheStringsHaveLoaded() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)
        val texts = { org.robolectric.Shadows.shadowOf(manager).allNotifications.flatMap { n ->
            listOf(android.app.Notification.EXTRA_TITLE, android.app.Notification.EXTRA_TEXT, android.app.Notification.EXTRA_SUB_TEXT)
                .mapNotNull { n.extras.getCharSequence(it)?.toString() } } }
        AppTestSupport.bindOverlayService()
        val intent = Intent(RuntimeEnvironment.getApplication(), Svc::class.java).putExtra("requireForegroundCheck", true)
        val service = synchronized(AppServices.languageManager) {
            // The app's start may have loaded the table before the test took its lock: it then loads anew, once the lock is free.
            (AppServices.languageManager as LocaleManager).run { if (locale.isNotEmpty()) { locale = ""; localeStrings = null; init() } }
            Robolectric.buildService(Svc::class.java, intent).create().startCommand(0, 1).get().also {
                // Posted before the strings loaded, they show their keys.
                assertTrue(texts().toString(), texts().contains("status_offline"))
            }
        }
        AppTestSupport.awaitStrings()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { service.instanceConcluded })
        val offline = AppServices.languageManager.getString("status_offline")
        // The service may post its notifications again meanwhile, so each look reads them once; a failure shows them as they were last.
        val ok = AppTestSupport.waitFor(AppTestSupport::advance) { texts().let { it.contains(offline) && it.none { t -> key.matches(t) } } }
        assertTrue(texts().toString(), ok)
    }

    /**
     * A key that the user presses on the add-button screen is listed on the PTT buttons list by the
     * key's name, not its code, beside an add button that says what it does; the key's page shows
     * its code beside its title. With the subscription's cancel page (its option shows to a paid plan,
     * which the billing stand-in never gives, so the test taps it), they read in both themes.
     */
    @Test
    fun aKeyAddedAsAButtonIsListedByItsNameAndThePttAndCancelPagesRead() {
        AppTestSupport.awaitAppStart()
        AppTestSupport.awaitStrings()
        val add = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get()
        add.dialog!!.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_F1))
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        assertTrue(AppTestSupport.waitFor { registry.findButtonByKeycode(android.view.KeyEvent.KEYCODE_F1) != null })
        val app = RuntimeEnvironment.getApplication()
        val key = Intent(app, PttButtonConfigureActivity::class.java).putExtra("buttonId", registry.findButtonByKeycode(android.view.KeyEvent.KEYCODE_F1)!!.id)
        val list = Robolectric.buildActivity(PttButtonsActivity::class.java).setup().get()
        assertEquals(emptyList<String>(), faults { list })
        val rows = shown(list.window.decorView)
        assertTrue(rows.toString(), "F1" in rows && "131" !in rows && "Add a PTT button" in rows)
        val page = Robolectric.buildActivity(PttButtonConfigureActivity::class.java, key).setup().get()
        assertEquals(emptyList<String>(), faults { page })
        assertTrue(shown(page.window.decorView).joinToString().contains("Key code, 131"))
        val screens = listOf<() -> Activity>(
            { Robolectric.buildActivity(PttButtonsActivity::class.java).setup().get() },
            { Robolectric.buildActivity(PttButtonConfigureActivity::class.java, key).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.iap.view.IapManageActivity::class.java).setup().get().also {
                it.findViewById<View>(ViewIds.cancelOption)!!.performClick()
                AppTestSupport.idle()
                // The page's question shows as its text (it was left as a grey hint).
                assertTrue(shown(it.window.decorView).containsAll(listOf(AppServices.languageManager.getString("iap_cancel_info"), "Cancel subscription"))) } },
        )
        assertEquals(emptyList<String>(), screens.flatMap { faults(it) })
        chooseDark()
        assertEquals(emptyList<String>(), screens.flatMap { faults(it) })
    }

    /**
     * The blocked users of a channel, as its owner opens them from its profile, are listed by name
     * (a user who is none of the owner's contacts too), with no block time where the server gave
     * none, and so are the users who get its alerts; with its profile, the ad-hoc group screen and
     * the QR scanner they read in both themes.
     */
    @Test
    fun aChannelsBlockedUserIsListedByNameAndTheGroupScreenReads() {
        val data = File.createTempFile("server", ".json").apply {
            writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":["hikers"],"requests":[]},
                "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["hikers"],"requests":[]},"carol1":{"name":"carol1","password":"secret99"}},
                "channels":{"hikers":{"name":"hikers","owner":"alice1","options":0,"members":["alice1","bob01"],"blocked":["carol1"],
                "alert_subscribers":[{"n":"bob01","l":3}]}}}""")
        }
        val channels = LocalServer(data).start()
        try {
            (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(channels.config())
            AppTestSupport.startService()
            AppTestSupport.signInOnScreen("alice1", "secret99")
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
            val accounts = AppTestSupport.component.accountRegistryProvider.get() as app.account3.AccountManager2
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (accounts.getCurrent().contactRepository.findChannel("hikers") as? app.channel.Channel)?.isSynced2() == true })
            val app = RuntimeEnvironment.getApplication()
            val hikers = Intent(app, ProfileActivity::class.java).putExtra("contact_name", "hikers").putExtra("contact_type", 1)
            val screens = listOf<() -> Activity>(
                {
                    val profile = Robolectric.buildActivity(ProfileActivity::class.java, hikers).setup().get()
                    profile.findViewById<View>(ViewIds.profile_channel_admin_block)!!.performClick()
                    val list = Robolectric.buildActivity(ChannelAdminUserListActivity::class.java, org.robolectric.Shadows.shadowOf(profile).nextStartedActivity).setup().get()
                    assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { faults("list", list.window.decorView, 720, 1280).let { "carol1" in shown(list.window.decorView) } })
                    assertTrue(shown(list.window.decorView).none { it.contains("70") })
                    list
                },
                // Its profile shows no subscriber count that no search gave, and its list of the users who get its alerts names bob01 and when they reach him.
                {
                    val profile = Robolectric.buildActivity(ProfileActivity::class.java, hikers).setup().get()
                    assertTrue(AppServices.languageManager.getString("profile_channel_subscribers") !in shown(profile.window.decorView))
                    assertEquals(emptyList<String>(), faults { profile })
                    profile.findViewById<View>(ViewIds.profile_channel_admin_alert)!!.performClick()
                    val list = Robolectric.buildActivity(ChannelAdminUserListActivity::class.java, org.robolectric.Shadows.shadowOf(profile).nextStartedActivity).setup().get()
                    assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "bob01" in shown(list.window.decorView) })
                    val receiveAll = AppServices.languageManager.getString("profile_alerts_receive_all")
                    assertTrue(shown(list.window.decorView).contains(receiveAll))
                    // The row's words sit under its name, not run into it.
                    faults("list", list.window.decorView, 720, 1280)
                    fun top(text: String): Int {
                        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                        return IntArray(2).also { find(list.window.decorView)!!.getLocationInWindow(it) }[1]
                    }
                    assertTrue(top(receiveAll) > top("bob01"))
                    list
                },
                { Robolectric.buildActivity(AdhocCreateNewActivity::class.java).setup().get() },
                // The QR scanner says what to do.
                { Robolectric.buildActivity(QRCodeCaptureActivity::class.java, QRCodeCaptureActivity.createIntent(app, ScanMode.ANY, "add_contact")).setup().get().also {
                    assertTrue(shown(it.window.decorView).contains(AppServices.languageManager.getString("qr_capture_default_status"))) } },
            )
            assertEquals(emptyList<String>(), screens.flatMap { faults(it) })
            chooseDark()
            assertEquals(emptyList<String>(), screens.flatMap { faults(it) })
        } finally {
            channels.close()
            data.delete()
        }
    }
}

/** The relative luminance of a colour, as the contrast checks of these screens' tests take it. */
internal fun luminance(color: Int): Double {
    fun channel(value: Int) = (value / 255.0).let { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
    return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color))
}

/** The user chooses the Dark theme on the appearance settings. */
internal fun chooseDark() {
    val appearance = Robolectric.buildActivity(SettingsAppearanceActivity::class.java).setup().get()
    val theme = appearance.findViewById<Spinner>(ViewIds.themeSpinner)
    theme.setSelection((0 until theme.adapter.count).first { theme.adapter.getItem(it) == "Dark" })
    AppTestSupport.idle()
}
