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
import com.seldezo.ui.mainmenu.MainMenuActivity
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.support.AboutActivity
import java.io.File
import java.net.Socket
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The values that the session hands the screens, and the jobs around a sign-in, against the local
 * server: the main menu's status, the user's name on About and in the intro, bus event 1, a
 * two-factor sign-in, the language and the history retention set on their screens and a shutdown.
 * Bob is a client on his own pipe, as in MessagesJobTest.
 */
@RunWith(AppTestRunner::class)
class SessionValuesJobsTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for (name in listOf("alice1", "bob01", "carol1")) accounts.put(name, JSONObject().put("name", name).put("password", "secret99")
            .put("email", "$name@example.com").put("contacts", JSONArray().put(if (name == "bob01") "alice1" else "bob01"))
            .put("channels", JSONArray()).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        accounts.getJSONObject("carol1").put("2fa", "424242")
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
        bob.getOutputStream().write(j0_2.K(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { accounts().getCurrent().contactRepository.findUserByName("bob01")?.getLocation() != null })
        // Where Alice's pipe reaches her, as the server's status of her tells her contacts.
        val alice = JSONObject(server.javaClass.getDeclaredMethod("status", String::class.java).apply { isAccessible = true }.invoke(server, "alice1").toString())
            .getJSONArray("location").getString(0)
        val message = JSONObject().put("command", "text_message").put("message", text).put("id", 1).put("sts", System.currentTimeMillis() / 1000 - daysAgo * 86400L)
        bob.getOutputStream().write(j0_2.K(false, message.toString().toByteArray(), "bob01", alice, null, true, null, null, "c2", 0, null, "r2", null, null, true, false, "t", bobKeys))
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
    fun aboutAndTheIntroNameTheSignedInUser() {
        signIn("alice1")
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        AppTestSupport.idle()
        assertTrue(composeTexts(about.window.decorView).plus(texts(about)).contains("alice1"))
        val intro = Robolectric.buildActivity(com.seldezo.ui.introflow.IntroActivity::class.java).setup().get()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { texts(intro).any { it.contains("alice1") } })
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
        val screen = Robolectric.buildActivity(SettingsHistoryActivity::class.java).setup().get()
        AppTestSupport.idle()
        val retention = screen.findViewById<Spinner>(ViewIds.retention)!!
        assertTrue(retention.isEnabled)
        // A day: Bob's text of three days ago goes.
        retention.setSelection(app.history2.HistoryViewModel.indexOfDaysOption(24))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !history().contains("old news") })
        assertEquals(24, accounts().historyHours().value)
    }

    @Test
    fun aShutdownSignsTheAccountOutAtTheServer() {
        signIn("alice1")
        assertTrue(server.isSignedIn("alice1"))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.intent.action.ACTION_SHUTDOWN"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !server.isSignedIn("alice1") })
    }

    /** The texts of the screen's views. */
    private fun texts(activity: android.app.Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
