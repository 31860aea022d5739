package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.account3.AccountManager2
import app.history3.MessageStore
import app.history5.BaseEntry
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.seldezo.ui.mainmenu.MainMenuActivity
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.support.AboutActivity
import java.io.File
import java.net.Socket
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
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
 * The app's runner, with the manifest's content providers made before the application starts, as
 * Android makes them (Robolectric makes them on first use): the external config provider is then
 * there for the app's start, which exports its flags to it.
 */
class ProvidersFirstRunner(testClass: Class<*>) : AppTestRunner(testClass) {
    override fun beforeTest(sandbox: org.robolectric.internal.bytecode.Sandbox, method: org.junit.runners.model.FrameworkMethod, bootstrappedMethod: java.lang.reflect.Method) {
        val environment = (sandbox as org.robolectric.internal.AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * The values that the session hands the screens, and the jobs around a sign-in, against the local
 * server: the main menu's status, the app's name on About and in the intro, bus event 1, a
 * two-factor sign-in, the language and the history retention set on their screens, a shutdown, the
 * recents of each account after a switch and the intro steps that the external config turns on.
 * Bob is a client on his own pipe, as in MessagesJobTest.
 */
@RunWith(ProvidersFirstRunner::class)
class SessionValuesJobsTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for (name in listOf("alice1", "bob01", "carol1", "dave01")) accounts.put(name, JSONObject().put("name", name).put("password", "secret99")
            .put("email", "$name@example.com").put("contacts", JSONArray().put(if (name == "bob01") "alice1" else "bob01"))
            .put("channels", JSONArray()).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        accounts.getJSONObject("carol1").put("2fa", "424242")
        accounts.put("boss01", JSONObject().put("name", "boss01").put("password", "secret99").put("work", JSONObject().put("network", "acme").put("role", "admin")))
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).toString())
    }
    private val server = LocalServer(dataFile).start()
    private val bob = Socket("127.0.0.1", server.snPort)

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    // The waits look the session and the lists up each time: a lambda that captures them breaks the runner.
    private fun signedInAs(name: String) = AppTestSupport.component.chatSessionProvider.get().isSignedIn() && accounts().getCurrent().username == name

    private fun accounts() = AppTestSupport.component.accountRegistryProvider.get() as AccountManager2

    private fun history() = (AppTestSupport.component.messageStoreProvider.get() as MessageStore).loadMessages(null, 20, null, null, -1, null, null)?.items.orEmpty()
        .mapNotNull { (it as? BaseEntry)?.text }

    private fun strings() = AppServices.languageManager

    /** The texts that a screen's Compose views show. */
    private fun composeTexts(view: View): List<String> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signIn(name: String) {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen(name, "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedInAs(name) })
    }

    /** Bob's pipe subscribes; he sends Alice a text that he wrote [daysAgo] days ago. */
    private fun bobSends(text: String, daysAgo: Int) {
        bob.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { accounts().getCurrent().contactRepository.findUserByName("bob01")?.getLocation() != null })
        // Where Alice's pipe reaches her, as the server's status of her tells her contacts.
        val alice = JSONObject(server.javaClass.getDeclaredMethod("status", String::class.java).apply { isAccessible = true }.invoke(server, "alice1").toString())
            .getJSONArray("location").getString(0)
        val message = JSONObject().put("command", "text_message").put("message", text).put("id", 1).put("sts", System.currentTimeMillis() / 1000 - daysAgo * 86400L)
        bob.getOutputStream().write(j0_2.requestPacket(false, message.toString().toByteArray(), "bob01", alice, null, true, null, null, "c2", 0, null, "r2", null, null, true, false, "t", bobKeys))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { history().contains(text) })
    }

    @Test
    fun theMainMenuShowsTheSignedInAccountAvailable() {
        signIn("alice1")
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { composeTexts(menu.window.decorView).contains(strings().getString("status_available")) })
        assertFalse(composeTexts(menu.window.decorView).contains(strings().getString("status_offline")))
    }

    @Test
    fun aboutAndTheIntrosPermissionsGreetingNameTheApp() {
        signIn("alice1")
        val appName = RuntimeEnvironment.getApplication().getString(com.seldezo.R.string.app_name)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        AppTestSupport.idle()
        assertTrue(composeTexts(about.window.decorView).plus(texts(about)).contains(appName))
        // The greeting's %appname% is the app's name, not the signed-in user's.
        val intro = Robolectric.buildActivity(com.seldezo.ui.introflow.IntroActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { texts(intro).any { it.contains("$appName needs a few permissions") } })
        assertFalse(texts(intro).any { it.contains("alice1") })
    }

    @Test
    fun theWelcomeScreenClosesOnTheSignInsEvent() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        AppTestSupport.idle()
        assertFalse(welcome.isFinishing)
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { welcome.isFinishing })
    }

    @Test
    fun aTwoFactorSignInIsRefusedWithAWrongCodeAndCompletesWithTheRightOne() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        val signin = AppTestSupport.signInOnScreen("carol1", "secret99")
        var next: Intent? = null
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(signin).nextStartedActivity
            next?.component?.className == com.seldezo.platform.plugins.PlugInActivity::class.java.name
        })
        val prompt = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, next).setup().get()
        AppTestSupport.idle()
        assertTrue(texts(prompt).any { it.contains("carol1@example.com") })
        val code = prompt.findViewById<TextView>(ViewIds.editText)!!
        val error = prompt.findViewById<TextView>(ViewIds.error)!!
        code.text = "111111"
        prompt.findViewById<View>(ViewIds.button)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { error.visibility == View.VISIBLE })
        assertEquals(strings().getErrorMessage(48, null).toString(), error.text.toString())
        assertFalse(server.isSignedIn("carol1"))
        code.text = "424242"
        prompt.findViewById<View>(ViewIds.button)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedInAs("carol1") && server.isSignedIn("carol1") })
    }

    @Test
    fun aLanguageChosenOnTheAppearanceScreenIsLoadedAndShown() {
        signIn("alice1")
        val screen = Robolectric.buildActivity(SettingsAppearanceActivity::class.java).setup().get()
        AppTestSupport.idle()
        val languages = screen.findViewById<Spinner>(ViewIds.languageSpinner)!!
        assertEquals("English", languages.adapter.getItem(1))
        languages.setSelection(1)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppServices.config.language.value == "en" })
        repeat(10) { AppTestSupport.advance() }
        assertTrue(texts(screen).contains("English"))
        assertEquals("en", strings().getLanguageCode())
    }

    @Test
    fun theHistoryRetentionSetOnItsScreenDeletesOlderHistory() {
        signIn("alice1")
        bobSends("old news", 3)
        val opened = Robolectric.buildActivity(SettingsHistoryActivity::class.java).setup()
        val screen = opened.get()
        AppTestSupport.idle()
        val retention = screen.findViewById<Spinner>(ViewIds.retention)!!
        assertTrue(retention.isEnabled)
        // A day: Bob's text of three days ago goes.
        retention.setSelection(app.history2.HistoryViewModel.indexOfDaysOption(24))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !history().contains("old news") })
        assertEquals(24, accounts().historyHours().value)
        // Closed and opened again, the screen still shows the day, which stays chosen.
        val index = retention.selectedItemPosition
        opened.pause().stop().destroy()
        Robolectric.buildActivity(SettingsHistoryActivity::class.java).setup().get().findViewById<Spinner>(ViewIds.retention)!!.let {
            repeat(30) { AppTestSupport.advance() }
            assertEquals(index, it.selectedItemPosition)
        }
        assertEquals(24, accounts().historyHours().value)
    }

    @Test
    fun aShutdownSignsTheAccountOutAtTheServer() {
        signIn("alice1")
        assertTrue(server.isSignedIn("alice1"))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.intent.action.ACTION_SHUTDOWN"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !server.isSignedIn("alice1") })
    }

    @Test
    fun eachAccountsRecentsComeBackOnTheRecentsTabAfterASwitch() {
        signIn("alice1")
        bobSends("see you at noon", 0)
        // Dave is added from the accounts list, which signs him in; a tap on Alice's row switches back.
        val list = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()
        list.btnAdd.performClick()
        val addStart = shadowOf(list).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, addStart.intent).setup().get()
        ((add.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)) as ViewGroup).getChildAt(1).performClick()
        val signinStart = shadowOf(add).nextStartedActivityForResult
        val signin = Robolectric.buildActivity(SigninActivity::class.java, signinStart.intent).setup().get()
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_username)!!.editText!!.setText("dave01")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_password)!!.editText!!.setText("secret99")
        signin.findViewById<View>(ViewIds.login_signin)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedInAs("dave01") })
        assertEquals(emptyList<String>(), recentRows())
        tapRow(list, "alice1")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedInAs("alice1") })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { recentRows().any { it.contains("bob01") && it.contains("see you at noon") } })
    }

    @Test
    fun theIntroOffersASignedInAdminTheStepsThatTheExternalConfigTurnsOn() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        // Another app turns the admin welcome and the user categorization on through the exported
        // config provider, on a thread of its own as a binder call runs.
        val flags = listOf("admin_welcome_app_flow", "view_consumer_user_categorization_screen")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { kotlin.concurrent.thread { exported = exportedRows() }.join(); exported.keys.containsAll(flags) })
        kotlin.concurrent.thread {
            for (key in flags) resolver().update(exportedValues, exported.getValue(key).apply { put("external", "true") }, null, null)
        }.join()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { app.dispatch2.FirebaseFlags.isActive() && app.dispatch2.FirebaseFlags.isLocal() })
        AppTestSupport.signInOnScreen("boss01", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedInAs("boss01") })
        val intro = Robolectric.buildActivity(com.seldezo.ui.introflow.IntroActivity::class.java).setup().get()
        assertEquals(listOf(app.aso.NavigationTarget.AdminWelcome, app.aso.NavigationTarget.PermissionsPriming, app.aso.NavigationTarget.UserCategorization),
            intro.viewModel.flowItems)
    }

    private val exportedValues = android.net.Uri.parse("content://com.seldezo.externalconfig.provider/exported_values")
    private var exported = emptyMap<String, android.content.ContentValues>()

    private fun resolver() = RuntimeEnvironment.getApplication().contentResolver

    /** The exported values as another app reads them, by key, each row's columns as its update takes them. */
    private fun exportedRows(): Map<String, android.content.ContentValues> = resolver().query(exportedValues, null, null, null, null)!!.use { cursor ->
        generateSequence { if (cursor.moveToNext()) android.content.ContentValues().apply { for (i in 0 until cursor.columnCount) put(cursor.getColumnName(i), cursor.getString(i)) } else null }
            .associateBy { it.getAsString("configurable_value_key") }
    }

    /** The rows of the main screen's recents tab, each row's texts joined. */
    private fun recentRows(): List<String> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().tabsController!!.selectTab(RecentTabs.RECENT)
        repeat(5) { AppTestSupport.advance() }
        val list = main.get().tabsController!!.currentScreen()!!.listView!!
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString("|") }
        main.pause().stop().destroy()
        return rows
    }

    /** Taps the row of the accounts list that shows [text], as a finger does. */
    private fun tapRow(activity: android.app.Activity, text: String) {
        val compose = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<RootForTest>()
        compose.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && androidx.compose.ui.semantics.SemanticsActions.OnClick in node.config
        }.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        AppTestSupport.idle()
    }

    /** The texts of the screen's views. */
    private fun texts(activity: android.app.Activity): List<String> = texts(activity.window.decorView)
}

/** The texts of the view's shown text views. */
private fun texts(view: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v is TextView && v.isShown && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}

/**
 * The profile update screen after an invited user's link sign-in. The config backend (the local
 * server) is up before the app starts, whose start fetches the remote config from it, as on a device.
 */
@RunWith(AppTestRunner::class)
class ProfileUpdateJobTest {
    companion object {
        private val dataFile = File.createTempFile("server", ".json")
        private lateinit var server: LocalServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Erin joined the acme network by an invitation; her sign-in link's code is k7x2. The config backend turns the profile update on.
            // Fay joined it the same way (code m3p9); her account's settings show profile pictures.
            dataFile.writeText(JSONObject().put("accounts", JSONObject().put("erin01", JSONObject().put("name", "erin01").put("password", "secret99")
                .put("aso", "k7x2").put("invitation_accepted", true).put("work", JSONObject().put("network", "acme")))
                .put("fay01", JSONObject().put("name", "fay01").put("password", "secret99").put("aso", "m3p9").put("invitation_accepted", true)
                    .put("work", JSONObject().put("network", "acme")).put("settings", JSONObject().put("profileImagesEnabled", true))))
                .put("remote_config", JSONObject().put("enable_profile_update", true)).toString())
            server = LocalServer(dataFile).start()
            HttpService.route("127.0.0.1:${server.httpPort}")
            System.setProperty(FirebaseRemoteConfig.BACKEND, "http://127.0.0.1:${server.httpPort}/remote_config")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty(FirebaseRemoteConfig.BACKEND)
            server.close()
            dataFile.delete()
        }
    }

    /** Opens the invited user's sign-in link of [code] as a user would; the intent of the screen that the app then opens. */
    private fun linkSignIn(code: String): Intent? {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://acme.voicework.example/app/aso/$code")).setClass(RuntimeEnvironment.getApplication(), ProxyActivity::class.java)
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, link).setup().get()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(proxy).nextStartedActivity).setup()
        var next: Intent? = null
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next?.component?.className == com.seldezo.platform.plugins.PlugInActivity::class.java.name
        })
        return next
    }

    @Test
    fun theProfileUpdateScreenTakesNoTapOnThePictureWhileItSaves() {
        val next = linkSignIn("m3p9")
        val screen = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, next).setup().get()
        AppTestSupport.idle()
        // Continue saves the profile; while it saves, a tap on the picture opens no picker.
        val button = screen.findViewById<View>(ViewIds.button)!!
        AppTestSupport.tap(button)
        assertFalse(button.isEnabled)
        AppTestSupport.tap(screen.findViewById(ViewIds.profile)!!)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun anInvitedUsersLinkSignInOpensTheProfileUpdateScreen() {
        val next = linkSignIn("k7x2")
        assertEquals("erin01", (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().username)
        val screen = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, next).setup().get()
        AppTestSupport.idle()
        assertTrue(texts(screen.window.decorView).contains(AppServices.languageManager.getString("update_profile_tip")))
        // Continue stays on the screen under the bar, whose Support shows its icon and opens the app's support.
        val button = screen.findViewById<View>(ViewIds.button)!!
        assertTrue(IntArray(2).also { button.getLocationInWindow(it) }[1] + button.height <= screen.window.decorView.height)
        val support = screen.findViewById<View>(core.R.id.menu_support)!!
        assertTrue((support as TextView).compoundDrawables.any { it != null })
        AppTestSupport.tap(support)
        assertEquals(AboutActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
