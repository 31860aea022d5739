package com.seldezo.ui

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account3.AccountManager2
import app.account3.AccountSettingsImpl
import app.buttons.HardwareButtonProfile
import app.contacts.ChannelNavigator
import app.crypto.CryptoEngine
import app.messages.VoiceController
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.TalkStartSource
import com.facebook.internal.j0_2
import com.seldezo.ui.history.HistoryActivity
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/** The texts of a view and of the views under it, for both classes of this file. */
private fun textsOf(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Alice signs in on the sign-in screen at the local server, where Bob and Carol (with the key pairs
 * that the app makes at a sign-in) are her contacts, Dave and Erin ask to be, and Bob owns the
 * channel news. Her steps on the talk page, the notifications, the profiles, the blocked list, the
 * invites screen, the QR scanner, the SDK's commands and the PTT button screens take effect.
 */
@RunWith(AppTestRunner::class)
class ContactStepsJobsTest {
    // Made on first use, so that a test can set the device before the app (and its crypto) starts.
    private val keys by lazy { mapOf("bob01" to t7.CryptoImpl().generateKeys(), "carol1" to t7.CryptoImpl().generateKeys()) }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply {
        val data = JSONObject("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01","carol1"],"channels":[],"requests":["dave01","erin01"]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news"],"requests":[]},
            "carol1":{"name":"carol1","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
            "dave01":{"name":"dave01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
            "erin01":{"name":"erin01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
            "gus001":{"name":"gus001","password":"secret99","contacts":[],"channels":[],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"bob01","members":["bob01"]}}}""")
        for ((name, pair) in keys) data.getJSONObject("accounts").getJSONObject(name).put("public_key", pair.publicKey.serialize())
        writeText(data.toString())
    } }
    private val server by lazy { LocalServer(dataFile).start() }
    private val pipes = ArrayList<Socket>()

    /** The JSON packets that reach Bob's pipe, decrypted with his key pair. */
    private val received = CopyOnWriteArrayList<PacketParser>()

    /** The packets that reach Carol's pipe, voice too. */
    private val atCarol = CopyOnWriteArrayList<PacketParser>()

    @After
    fun tearDown() {
        pipes.forEach { it.close() }
        server.close()
        dataFile.delete()
    }

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun alice() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1")

    private fun last(command: String) = received.lastOrNull { JSONObject(it.tag!!).optString("command") == command }

    private fun laidOut(list: android.widget.ListView) = list.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    /** Bob and Carol sign in on their own pipes; the packets that reach them are kept. */
    private fun online(vararg names: String) = names.forEach { name ->
        val pipe = Socket("127.0.0.1", server.snPort).also { pipes.add(it) }
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", name).toString().toByteArray(), name,
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, keys[name]))
        val pair = keys[name]
        if (name == "carol1") AppTestSupport.readPipe(pipe, pair!!, atCarol, jsonOnly = false)
        if (name == "bob01") thread {
            runCatching {
                while (true) {
                    val packet = PacketParser(AppServices.getLogger()).apply { setKeyPair(pair) }
                    while (packet.state > 0) packet.write(byteArrayOf(pipe.getInputStream().read().also { check(it >= 0) }.toByte()), 0, 1)
                    packet.decode()
                    if (packet.contentType == 0) received.add(packet)
                }
            }
        }
    }

    /** Alice is in Bob's channel at the server. */
    private fun joinNews() {
        val data = JSONObject(dataFile.readText())
        data.getJSONObject("accounts").getJSONObject("alice1").getJSONArray("channels").put("news")
        data.getJSONObject("channels").getJSONObject("news").getJSONArray("members").put("alice1")
        dataFile.writeText(data.toString())
    }

    private fun signIn(vararg others: String) {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        online(*others)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && others.all { contacts().findUserByName(it)?.status == 2 }
        })
    }

    @Test
    fun aTextSentFromTheTalkPageReachesTheContact() {
        signIn("bob01")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTalkScreen(contacts().findUserByName("bob01")!!.getId(), null, null, TalkStartSource.TalkScreen)
        val history = main.talkScreen!!.historyController
        history.textingEditText!!.setText("hello bob")
        AppTestSupport.idle()
        history.sendButton!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("text_message") != null })
        assertTrue(JSONObject(last("text_message")!!.tag!!).getString("message").startsWith("hello bob"))
    }

    @Test
    fun aTappedMessageNotificationOpensTheSendersHistory() {
        signIn("bob01")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("status") != null })
        val alice = JSONObject(last("status")!!.tag!!)
        val text = JSONObject().put("command", "text_message").put("message", "hello alice").put("id", 1).put("sts", System.currentTimeMillis() / 1000)
        pipes[0].getOutputStream().write(j0_2.requestPacket(false, text.toString().toByteArray(), "bob01", alice.getJSONArray("location").getString(0), null, true,
            null, null, "c2", 0, null, "r2", null, null, true, false, "t", keys["bob01"]))
        val app = RuntimeEnvironment.getApplication()
        fun notification() = app.getSystemService(NotificationManager::class.java).activeNotifications.firstOrNull { it.notification.channelId == "com.seldezo.messages" }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { notification() != null })
        // The tap reaches ProxyActivity, which opens the main screen for Bob; it opens his history.
        notification()!!.notification.contentIntent.send()
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, Shadows.shadowOf(app).nextStartedActivity).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Shadows.shadowOf(proxy).nextStartedActivity).setup().get()
        val opened = generateSequence { Shadows.shadowOf(main).nextStartedActivity }.first { it.component?.className == HistoryActivity::class.java.name }
        Robolectric.buildActivity(HistoryActivity::class.java, opened).setup()
        assertEquals("bob01", (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).getSelection().contact?.name)
    }

    @Test
    fun aUserBlockedOnHisProfileIsBlockedAtTheServerAndUnblockedFromTheBlockedList() {
        // Gus, who is no contact of hers, was blocked at the server before the sign-in.
        dataFile.writeText(JSONObject(dataFile.readText()).apply { getJSONObject("accounts").getJSONObject("alice1").put("blocked", org.json.JSONArray().put("gus001")) }.toString())
        signIn()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().isBlocked("gus001") })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.openProfile(main, contacts().findUserByName("bob01"))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        profile.findViewById<View>(ViewIds.profile_contact_request_actions_block)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice().optJSONArray("blocked")?.toString() == "[\"gus001\",\"bob01\"]" })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !AppTestSupport.component.chatSessionProvider.get().contactList().ignoreSet.hasPendingChanges() })
        assertTrue(contacts().isBlocked("bob01"))
        // The blocked list shows both by name; a long touch on Gus's row and a touch on its menu's unblock unblock him at
        // the server and take his row off.
        val list = Robolectric.buildActivity(UserBlockedUsersActivity::class.java).setup().get().listView!!
        fun rows() = (0 until list.childCount).map(list::getChildAt).filter { it.isShown }
        fun names() = rows().flatMap { AppTestSupport.views(it) }.filterIsInstance<android.widget.TextView>().filter { it.isShown && it.width > 0 }.map { it.text.toString() }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { names().containsAll(listOf("bob01", "gus001")) })
        AppTestSupport.tap(rows().first { "gus001" in textsOf(it) }, 1000)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { AppTestSupport.tap(it.getChildAt(0)) }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice().optJSONArray("blocked")?.toString() == "[\"bob01\"]" && !contacts().isBlocked("gus001") })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "gus001" !in names() && "bob01" in names() })
    }

    @Test
    fun theProfilesQrAndReportIconsOpenTheirScreensAndTheQrIsSavedAsAnImage() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.openProfile(main, contacts().findUserByName("bob01"))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        profile.findViewById<View>(ViewIds.profile_report_profile)!!.performClick()
        assertEquals(ReportActivity::class.java.name, Shadows.shadowOf(profile).nextStartedActivity.component!!.className)
        profile.findViewById<View>(ViewIds.profile_view_qr_code)!!.performClick()
        val qr = Robolectric.buildActivity(QRCodeDisplayActivity::class.java, Shadows.shadowOf(profile).nextStartedActivity).setup().get()
        qr.findViewById<View>(ViewIds.qr_display_save_image)!!.performClick()
        val images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        assertTrue(AppTestSupport.waitFor { RuntimeEnvironment.getApplication().contentResolver.query(images, null, null, null, null)!!.use { it.count } == 1 })
    }

    @Test
    fun aChannelsShareIconSharesItsLinkThroughAnAppThatSends() {
        joinNews()
        HttpService.route("127.0.0.1:${server.httpPort}")
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // A mail app on the device takes texts to send.
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        Shadows.shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        Shadows.shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.openProfile(main, contacts().findChannel("news"))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        profile.findViewById<View>(ViewIds.profile_share_channel)!!.performClick()
        // The channel's link opens the share dialog, whose first target is the mail app.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { profile.shareDialog != null })
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        val sent = generateSequence { Shadows.shadowOf(profile).nextStartedActivity }.first { it.component == mail }
        val key = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("news").getString("key")
        // The channel's profile holds its key (as the server answers every channel's), which gives the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://short.example/k/$key"))
    }

    @Test
    fun aDeclinedRequestLeavesTheInvitesScreensList() {
        signIn()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.notificationCenter.get().pendingCount == 2 })
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = laidOut(screen.listView!!)
        val row = (0 until list.childCount).first { "dave01" in textsOf(list.getChildAt(it)) }
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(row), row, row.toLong())
        screen.popupMenu!!.listView.let { it.performItemClick(it, 1, 1) }
        assertTrue("erin01" in textsOf(laidOut(list)) && "dave01" !in textsOf(list))
    }

    @Test
    fun aScannedChannelIsOfferedToAddAndJoined() {
        signIn()
        val scanner = Robolectric.buildActivity(QRCodeCaptureActivity::class.java).setup().get()
        scanner.onResult(app.qr2.Result("https://chat.example/channels/s?name=news", null, null, null), null)
        AppTestSupport.idle()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(scanner).nextStartedActivity).setup().get()
        profile.findViewById<View>(ViewIds.profile_contact_request_actions_accept)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news") != null && alice().getJSONArray("channels").toString() == "[\"news\"]" })
    }

    @Test
    fun aForeignCodeOnTheSignInScreensScannerShowsItsMessageAndBackLeavesTheScanner() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val signin = AppTestSupport.signInScreenFromTheLauncher()
        AppTestSupport.tap(signin.findViewById(ViewIds.scan_qr_code_button)!!)
        val scanner = Robolectric.buildActivity(QRCodeCaptureActivity::class.java, Shadows.shadowOf(signin).nextStartedActivity).setup().get()
        scanner.onResult(app.qr2.Result("https://elsewhere.example/menu", null, null, null), null)
        AppTestSupport.idle()
        // The message stands in the middle of the screen, not a 0-size view under its bar.
        val message = scanner.findViewById<android.widget.TextView>(ViewIds.result_description)!!
        val at = IntArray(2).also { message.getLocationOnScreen(it) }
        assertTrue(message.isShown && message.text.toString() == "This QR code is not from this app" && at[1] > message.rootView.height / 4 && message.width > 0)
        // Back shows the viewfinder again, and Back once more leaves the scanner.
        AppTestSupport.back(scanner)
        assertTrue(!message.isShown && !scanner.isFinishing)
        AppTestSupport.back(scanner)
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun anSdkMuteMutesASignedInAccountsContactAndItsUnmuteUnmutesIt() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        fun muted() = ((AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().settings as AccountSettingsImpl)
            .mutedChannels.any { (it as app.account3.IndexedLabel).label == "bob01" }
        app.sendBroadcast(Intent("com.seldezo.COMMAND").putExtra("COMMAND", "MUTE").putExtra("CONTACT_NAME", "bob01"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { muted() })
        app.sendBroadcast(Intent("com.seldezo.COMMAND").putExtra("COMMAND", "UNMUTE").putExtra("CONTACT_NAME", "bob01"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !muted() })
    }

    @Test
    fun aButtonGivenAContactOnItsScreenTalksToItAndTheAddScreenScansWithThePermissionsGranted() {
        val app = RuntimeEnvironment.getApplication()
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        signIn("bob01", "carol1")
        Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().pause()
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(contacts().findUserByName("carol1"))
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
        registry.addButtonChecked(HardwareButtonProfile(id, KeyEvent.KEYCODE_HEADSETHOOK.toString(), ButtonMode2.HOLD_TO_TALK, true), false)
        val settings = Robolectric.buildActivity(PttButtonConfigureActivity::class.java,
            Intent(app, PttButtonConfigureActivity::class.java).putExtra("buttonId", id)).setup().get()
        // The contact spinner's last item opens the contact picker on its users tab, which lists Bob.
        settings.findViewById<Spinner>(ViewIds.buttonContactSpinner)!!.let { it.setSelection(it.adapter.count - 1) }
        AppTestSupport.idle()
        val pick = Shadows.shadowOf(settings).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(com.seldezo.sdk.Activity::class.java, pick.intent).setup().get()
        val users = picker.tabs!!.first { it.key == "USERS" }.findContactsList()!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "bob01" in textsOf(laidOut(users)) })
        val row = (0 until users.childCount).first { "bob01" in textsOf(users.getChildAt(it)) }
        users.performItemClick(users.getChildAt(row), row, users.adapter.getItemId(row))
        Shadows.shadowOf(settings).receiveResult(pick.intent, Shadows.shadowOf(picker).resultCode, Shadows.shadowOf(picker).resultIntent)
        // The headset's key talks to Bob, not to the selected Carol.
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
        AppTestSupport.idle()
        assertEquals("bob01", (AppTestSupport.component.voiceControllerProvider.get() as VoiceController).outgoingContact()?.name)
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun aSyroniaRadiosLedFollowsTheContactSelectedWithItsChannelKey() {
        // The radio's model, which the app reads as it starts: set on the device before the app is made.
        ShadowBuild.setModel("toronto_sd7")
        val app = RuntimeEnvironment.getApplication()
        joinNews()
        signIn()
        fun leds() = Shadows.shadowOf(app).broadcastIntents.filter { it.action == "yk.led" }
        assertTrue(leds().isEmpty())
        // The radio's channel key selects the channel; the LED (off while nothing talks) follows.
        app.sendBroadcast(Intent("android.intent.action.CHANNEL.next"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { leds().size == 1 })
        assertEquals("news", (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).getSelection().contact?.name)
        assertEquals("none", leds()[0].getStringExtra("color"))
    }

    @Test
    fun aUniversalApksImportRefusesAFileThatIsNotJsonAndListsTheImportedAccountsId() {
        val app = RuntimeEnvironment.getApplication()
        AppTestSupport.startService()
        fun import(text: String) = app.sendBroadcast(Intent("com.seldezo.universalapkplugin.IMPORT").setPackage(app.packageName)
            .putExtra("uri", android.net.Uri.fromFile(File.createTempFile("export", ".json", app.cacheDir).apply { writeText(text) })))
        // The result of an import is a file that the plug-in reads (and deletes); a refused file leaves none.
        val result = File(app.filesDir, "accounts/remove")
        import("accounts: zed01")
        import("""{"accounts":[{"username":"zed01","password":"secret99","settings":{}}]}""")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { result.exists() })
        val ids = JSONObject(result.readText()).getJSONArray("accounts")
        assertEquals(1, ids.length())
        assertEquals("zed01", (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).get(ids.getString(0))?.username)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun aHomeScreenWidgetPicksAContactAndTalksToIt() {
        // No main screen of an earlier test is open: the widget is used with the app in the background.
        MainActivity.instance = null
        signIn("bob01")
        val context = RuntimeEnvironment.getApplication()
        val widgets = Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(com.seldezo.client.ui.WidgetProvider::class.java, app.resources.Layouts.widget)
        val widget = AppTestSupport.hosted(widgets.getViewFor(id), 72)
        // Every 10 s after the sign-in the app has all its contacts read again; the widget keeps its place and its pick across it.
        fun tenSeconds() = repeat(110) { AppTestSupport.advance(); Thread.sleep(5) }
        tenSeconds()
        // The widget's contact area opens the contact picker; its users tab lists Bob.
        AppTestSupport.tap(widget.findViewById<View>(ViewIds.profile_wrapper)!!)
        val pick = generateSequence { Shadows.shadowOf(context).nextStartedActivity }.first { it.action == Intent.ACTION_PICK }
        val picker = Robolectric.buildActivity(PickContactActivity::class.java, pick).setup().get()
        val tab = picker.tabs!!.first { it.key == "USERS" }
        picker.selectTab(picker.tabs!!.indexOf(tab), false)
        val users = tab.findContactsList()!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "bob01" in textsOf(laidOut(users)) })
        val row = (0 until users.childCount).first { "bob01" in textsOf(users.getChildAt(it)) }
        users.performItemClick(users.getChildAt(row), row, users.adapter.getItemId(row))
        AppTestSupport.idle()
        tenSeconds()
        assertTrue("bob01" in textsOf(widget))
        AppTestSupport.tap(widget.findViewById<View>(ViewIds.talk_group)!!)
        assertEquals("bob01", (AppTestSupport.component.voiceControllerProvider.get() as VoiceController).outgoingContact()?.name)
        // Its Open, which the send-picture button leaves free and which shows its worded icon, opens Bob's talk page.
        assertTrue(widget.findViewById<android.widget.ImageView>(ViewIds.open_seldezo)!!.drawable != null)
        Shadows.shadowOf(context).clearNextStartedActivities()
        AppTestSupport.tap(widget.findViewById<View>(ViewIds.open_seldezo)!!)
        assertTrue(generateSequence { Shadows.shadowOf(context).nextStartedActivity }.any { it.getBooleanExtra("com.seldezo.openTalkScreen", false) })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun anAdhocGroupIsMadeOfTwoOnlineUsersFromTheRecentsButtonAndAHeldTalkToItReachesBoth() {
        // Bob and Carol are online; Alice signs in from the launcher.
        online("bob01", "carol1")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        // The sign-in asks the profiles server for her own profile, which a create waits for.
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && listOf("bob01", "carol1").all { contacts().findUserByName(it)?.status == 2 } &&
                (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().profile.isAvailable()
        })
        // The main screen that the sign-in opened.
        val main = Robolectric.buildActivity(MainActivity::class.java, generateSequence { Shadows.shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().get()
        main.tabsController!!.selectTab(RecentTabs.RECENT)
        AppTestSupport.idle()
        AppTestSupport.tap((main.tabsController!!.currentScreen() as BaseMenuItem).fab!!)
        val adhoc = Robolectric.buildActivity(AdhocCreateNewActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        val list = adhoc.primaryList!!
        for (name in listOf("bob01", "carol1")) {
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { name in textsOf(list) })
            // A finger's touch on the user's row picks him: the row names him once and ticks the pick.
            AppTestSupport.tap((0 until list.childCount).map(list::getChildAt).first { name in textsOf(it) })
            val picked = (0 until list.childCount).map(list::getChildAt).first { name in textsOf(it) }
            assertEquals(1, textsOf(picked).count { it == name })
            assertTrue(picked.findViewById<android.widget.CheckBox>(ViewIds.check)!!.isChecked)
        }
        // The screen reads the source that the Recents button gives it (the device log tells of no unknown one).
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().none { "(ADHOC) Unknown source" in it.msg })
        // Both are users of the app, who can join: the list names nobody who can't, and the bar offers Create (not Next, to
        // the page of those the group can't reach), which makes the group of the picked and sends nobody the update alert.
        assertTrue(AppServices.languageManager.getString("adhoc_no_support_divider") !in textsOf(laidOut(list)))
        assertTrue(adhoc.findViewById<android.view.View>(res.R.id.menu_next) == null)
        AppTestSupport.tap(adhoc.findViewById<android.view.View>(res.R.id.menu_create)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice().optJSONArray("conversations")?.length() == 1 })
        assertEquals("[\"alice1\",\"bob01\",\"carol1\"]", alice().getJSONArray("conversations").getJSONObject(0).getJSONArray("users").toString())
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().getAdhocs().any { it.getUsers()?.containsAll(listOf("bob01", "carol1")) == true } })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { adhoc.isFinishing })
        assertTrue(received.none { AppServices.languageManager.getString("adhoc_no_support_alert") in it.tag!! })
        // The main screen shows the new group: its talk page is in front with it, named by its members, and the Recents tab lists it.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.currentPage() === main.talkScreen && (main.talkScreen!!.contact as? app.contacts.Adhoc)?.getUsers()?.contains("carol1") == true })
        assertEquals("bob01, carol1", main.headerViews!!.oneLineTitle.text.toString())
        // Its history tells of the invitation.
        val history = main.talkScreen!!.historyController.historyList!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { textsOf(laidOut(history)).contains("You invited bob01, carol1") })
        val recents = main.tabsController!!.screens.first { it.type == RecentTabs.RECENT }.listView!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { textsOf(laidOut(recents)).any { "bob01" in it && "carol1" in it } })
        // Once the group is online (the server's status), a finger held on its talk button while the microphone hears a tone talks
        // to it: the talk and its end reach both members, and Carol its sound.
        val group = main.talkScreen!!.contact!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { group.isAvailable() })
        // Its page, which opened before the group was there, lists its users.
        val users = main.talkScreen!!.usersList!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            listOf("alice1", "bob01", "carol1").all { name -> (0 until users.adapter.count).any { name in textsOf(users.adapter.getView(it, null, users)) } } })
        var phase = 0.0
        org.robolectric.shadows.ShadowAudioRecord.setSource(object : org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * Math.sin(phase)).toInt().toShort().also { phase += 0.35 }
                return sizeInShorts
            }
        })
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val button = main.talkScreen!!.talkButton
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        fun touch(action: Int) = android.os.SystemClock.uptimeMillis().let { now ->
            button.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0))
        }
        touch(android.view.MotionEvent.ACTION_DOWN)
        val held = System.currentTimeMillis() + 1500
        AppTestSupport.waitFor(AppTestSupport::advance) { System.currentTimeMillis() >= held }
        touch(android.view.MotionEvent.ACTION_UP)
        fun commands(packets: List<PacketParser>) = packets.filter { it.contentType == 0 }.map { JSONObject(it.tag!!) }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { listOf(received, atCarol).all { commands(it).any { json -> json.optString("command") == "message_end" } } })
        val talk = commands(atCarol).single { it.optString("command") == "message" }
        assertEquals(group.name, talk.getString("to"))
        assertEquals(talk.getString("message_id"), last("message")!!.let { JSONObject(it.tag!!).getString("message_id") })
        assertTrue(atCarol.count { it.contentType == 1 && it.mediaId == talk.getString("message_id").toInt() } >= 5)
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun aSyroniaRadiosLedFollowsTheUserTappedOnTheUsersTabAndHisTalk() {
        ShadowBuild.setModel("toronto_sd7")
        val app = RuntimeEnvironment.getApplication()
        signIn()
        fun leds() = Shadows.shadowOf(app).broadcastIntents.filter { it.action == "yk.led" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tabsController!!.selectTab(RecentTabs.USERS)
        AppTestSupport.idle()
        val list = laidOut(main.tabsController!!.currentScreen()!!.listView!!)
        val before = leds().size
        val row = (0 until list.childCount).first { "bob01" in textsOf(list.getChildAt(it)) }
        list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
        // Bob's talk page opens and selects him; the LED (off while nothing talks) follows.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { leds().size == before + 1 })
        assertEquals("bob01", (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).getSelection().contact?.name)
        assertEquals("none", leds().last().getStringExtra("color"))
        // The radio's PTT key talks to him: the LED lights (blue while connecting, red while sending) and goes off at its release.
        app.sendBroadcast(Intent("android.intent.action.PTT.down"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { leds().last().getStringExtra("color") in setOf("blue", "red") })
        assertEquals("bob01", (AppTestSupport.component.voiceControllerProvider.get() as VoiceController).outgoingContact()?.name)
        app.sendBroadcast(Intent("android.intent.action.PTT.up"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { leds().last().getStringExtra("color") == "none" })
    }
}

/**
 * Alice signs in at the local server, where Frank's account has a phone number; her address book
 * holds Dora Marsh's. Where the numbers are the same, her import screen offers Dora's entry as an
 * app user and adds Frank; else the entry's Invite sends her an invitation by text.
 */
@RunWith(AppTestRunner::class)
class ContactImportJobsTest {
    private val dataFile = File.createTempFile("server", ".json")
    private val server by lazy { LocalServer(dataFile).start() }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /** Signs Alice in; gives the add-user screen, which opens on its import options. */
    private fun addUserScreen(frankPhone: String): AddUserActivity {
        dataFile.writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":[],"requests":[]},
            "frank1":{"name":"frank1","password":"secret99","phone":"$frankPhone","contacts":[],"channels":[],"requests":[]}},"channels":{}}""")
        Robolectric.setupContentProvider(PagesAndListsJobsTest.AddressBook::class.java, android.provider.ContactsContract.AUTHORITY)
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        val add = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
        assertTrue(add.importContactsButton!!.isShown)
        return add
    }

    /** Android's answer to the add-user screen's ask for the address book, as the system gives it: [allow] grants it. */
    private fun answerContactsAsk(add: AddUserActivity, allow: Boolean) {
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(add).nextStartedActivity?.action)
        val asked = Shadows.shadowOf(add).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        if (allow) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(if (allow) 0 else -1))
    }

    /**
     * Signs in with Frank's phone at the server; the add-user screen's import button asks Android for the address
     * book, and on Allow opens the import screen, which asks the server for the book's phones. Waits for Dora's row.
     */
    private fun importScreen(frankPhone: String, whenLoaded: (View) -> Boolean): ImportUsersActivity {
        val add = addUserScreen(frankPhone)
        add.importContactsButton!!.performClick()
        answerContactsAsk(add, true)
        val import = Robolectric.buildActivity(ImportUsersActivity::class.java, Shadows.shadowOf(add).nextStartedActivity).setup().get()
        assertTrue(AppTestSupport.waitFor { row(import)?.let(whenLoaded) == true })
        return import
    }

    private fun row(import: ImportUsersActivity): View? = import.binding.listImportAll.let { list ->
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map(list::getChildAt).firstOrNull { "Dora Marsh" in textsOf(it) }
    }

    @Test
    fun anAddressBookUserWhosePhoneTheServerKnowsIsOfferedAndAdded() {
        val import = importScreen("+15550100200") { "frank1" in textsOf(it) }
        // Her row is listed once, under the app's users, and its Add button adds Frank.
        val list = import.binding.listImportAll
        assertEquals(1, (0 until list.childCount).count { "Dora Marsh" in textsOf(list.getChildAt(it)) })
        row(import)!!.findViewById<View>(com.seldezo.R.id.invite_btn)!!.performClick()
        val contacts = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            contacts.findUserByName("frank1") != null && "frank1" in JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("contacts").toString()
        })
    }

    @Test
    fun theBarsSearchLeavesTheRowsThatHoldTheTypedText() {
        val import = importScreen("+15550100200") { "frank1" in textsOf(it) }
        val list = import.binding.listImportAll
        fun names() = list.let { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920); textsOf(it) }
        assertTrue("Abel Ruiz" in names())
        // Once the window lays the list out again (names() laid it over the bar), a touch on the bar's Search opens the
        // search box, where she types; the list shows Dora's row alone, once, still as the app's user frank1 with Add, and
        // no dialog stays.
        list.requestLayout()
        AppTestSupport.advance()
        AppTestSupport.tap(import.findViewById<View>(com.seldezo.R.id.menu_search_user)!!)
        import.headerViews!!.searchBox.setText("dor")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "Dora Marsh" in names() && "Abel Ruiz" !in names() })
        assertEquals(1, names().count { it == "Dora Marsh" })
        assertTrue("frank1" in textsOf(row(import)!!))
        assertEquals(AppServices.languageManager.getString("button_add"), row(import)!!.findViewById<android.widget.TextView>(com.seldezo.R.id.invite_btn)!!.text.toString())
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun onceTheAddressBookWasRefusedTheImportPointsToTheAppSettings() {
        val add = addUserScreen("+15550100200")
        add.importContactsButton!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() == null)
        answerContactsAsk(add, false)
        add.importContactsButton!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(AppServices.languageManager.getString("add_contact_read_contacts_permission_missing_title") in textsOf(dialog.window!!.decorView))
        // Android is not asked again.
        assertTrue(generateSequence { Shadows.shadowOf(add).nextStartedActivity }.none { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" })
    }

    @Test
    fun anAddressBookEntryThatIsNoAppUserIsInvitedByText() {
        // A text app on the device takes sms: links.
        val app = RuntimeEnvironment.getApplication()
        val texts = ComponentName("com.example.sms", "com.example.sms.Compose")
        Shadows.shadowOf(app.packageManager).addActivityIfNotPresent(texts)
        Shadows.shadowOf(app.packageManager).addIntentFilterForActivity(texts,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("sms"); addCategory(Intent.CATEGORY_DEFAULT) })
        val import = importScreen("+15550100999") { "frank1" !in textsOf(it) }
        row(import)!!.findViewById<View>(com.seldezo.R.id.invite_btn)!!.performClick()
        // The invitation goes to her number with Alice's invite link.
        var sent: Intent? = null
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            sent = generateSequence { Shadows.shadowOf(import).nextStartedActivity }.firstOrNull { it.data?.scheme == "sms" } ?: sent
            sent != null
        })
        assertEquals("sms:+15550100200", sent!!.data.toString())
        assertTrue(sent!!.getStringExtra("sms_body")!!.contains("user-invite=alice1"))
    }
}
