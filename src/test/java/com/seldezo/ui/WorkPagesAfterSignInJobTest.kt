package com.seldezo.ui

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.mainmenu.MainMenuActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The launcher's main screen, its Add account and the work network's sign-in form at the local server: once the
 * work account is signed in, the open main screen shows the work and manage tabs with the three plain ones;
 * a plain account added in Accounts, which it switches to, leaves the three, a touch on the work account's row in
 * Accounts brings the five back and one on the plain account's row the three, which stay after Sign out.
 */
@RunWith(AppTestRunner::class)
class WorkPagesAfterSignInJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"boss01":{"name":"boss01","password":"secret99","work":{"network":"acme","role":"admin"}},
            "carol1":{"name":"carol1","password":"secret99"}},"channels":{}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /** The texts of the tab bar's Compose content. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun tabTitles(main: MainActivity): List<String> {
        val bar = AppTestSupport.views(main.findViewById(ViewIds.compose_nav_bar)!!).filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().first()
        bar.measureAndLayoutForTest()
        fun texts(node: androidx.compose.ui.semantics.SemanticsNode): List<String> = node.config.getOrElse(
            androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
        return texts(bar.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** A finger at the centre of the Compose node that reads [text] on [screen]. */
    private fun tapText(screen: android.app.Activity, text: String) {
        val node = AppTestSupport.views(screen.window.decorView).filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val now = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            screen.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, action, node.boundsInWindow.center.x, node.boundsInWindow.center.y, 0))
        AppTestSupport.idle()
    }

    private fun signedInAs(name: String) = AppTestSupport.component.chatSessionProvider.get().isSignedIn() &&
        (AppTestSupport.component.accountRegistryProvider.get() as app.account3.AccountManager2).getCurrent().username == name

    @Test
    fun aWorkSignInOnTheOpenLauncherShowsTheWorkPagesAtOnceAndAPlainAccountAddedOrTouchedInAccountsTakesThemOff() {
        val main = workSignInOnTheOpenLauncher()
        val list = Robolectric.buildActivity(AccountsActivity::class.java).setup().visible().get()
        AppTestSupport.tap(list.btnAdd)
        val addStart = shadowOf(list).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, addStart.intent).setup().visible().get()
        AppTestSupport.tap((add.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup).getChildAt(1))
        val signinStart = shadowOf(add).nextStartedActivityForResult
        val form = Robolectric.buildActivity(SigninActivity::class.java, signinStart.intent).setup().visible().get()
        for ((id, text) in listOf(ViewIds.login_username to "carol1", ViewIds.login_password to "secret99")) {
            val field = form.findViewById<TextInputLayout>(id)!!.editText!!
            AppTestSupport.tap(field)
            AppTestSupport.type(field, text)
        }
        AppTestSupport.tap(form.findViewById(ViewIds.login_signin)!!)
        // The sign-in's result reaches the add screen, which hands it on to the list, as Android delivers them.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { form.isFinishing })
        shadowOf(add).receiveResult(signinStart.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        shadowOf(list).receiveResult(addStart.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedInAs("carol1") })
        // The plain account's pages: the work and manage tabs are gone from the open launcher.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { tabTitles(main).size == 3 })
        // A touch on an account's row in Accounts switches to it: the work account's five tabs, then the plain one's three.
        for ((name, tabs) in listOf("boss01" to 5, "carol1" to 3)) {
            val accounts = Robolectric.buildActivity(AccountsActivity::class.java).setup().visible().get()
            AppTestSupport.idle()
            tapText(accounts, name)
            assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signedInAs(name) && tabTitles(main).size == tabs })
        }
        // The menu's Sign out signs the plain account out, and its three tabs stay.
        AppTestSupport.tapOverflowItem(main.findViewById(core.CoreIds.toolbar)!!, AppServices.languageManager.getString("menu_options"))
        val started = shadowOf(main).nextStartedActivityForResult
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, started.intent).setup().visible().get()
        AppTestSupport.idle()
        tapText(menu, AppServices.languageManager.getString("menu_sign_out"))
        shadowOf(main).receiveResult(started.intent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        AppTestSupport.advance()
        assertEquals(3, tabTitles(main).size)
    }

    /** The launcher, its Add account and the work form's sign-in as boss01; gives the launcher once it shows the work tabs. */
    private fun workSignInOnTheOpenLauncher(): MainActivity {
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val context = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().visible().get()
        AppTestSupport.awaitAppStart()
        AppTestSupport.tap(main.findViewById<View>(ViewIds.login_add)!!)
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        AppTestSupport.tap(AppTestSupport.views(add.window.decorView).first { (it as? TextView)?.text == AppServices.languageManager.getString("login_atwork") })
        val form = Robolectric.buildActivity(SigninActivity::class.java, shadowOf(add).nextStartedActivityForResult.intent).setup().visible().get()
        AppTestSupport.idle()
        for ((id, text) in listOf(ViewIds.login_network to "acme", ViewIds.login_username to "boss01", ViewIds.login_password to "secret99")) {
            val field = form.findViewById<TextInputLayout>(id)!!.editText!!
            AppTestSupport.tap(field)
            AppTestSupport.type(field, text)
        }
        AppTestSupport.tap(form.findViewById(ViewIds.login_signin)!!)
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        AppTestSupport.idle()
        val titles = listOf("new_upgrade_tab_title", "manage_tab_text").map { AppServices.languageManager.getString(it) }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { tabTitles(main).containsAll(titles) })
        assertEquals(5, tabTitles(main).size)
        return main
    }
}
