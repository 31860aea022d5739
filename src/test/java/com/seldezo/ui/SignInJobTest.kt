package com.seldezo.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.net.ServerApi
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.seldezo.ui.mainmenu.MainMenuActivity
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Sign-in from the sign-in screen against the local server (stubs/server): the form's name and
 * password go through the session's login (LoadingState, LoginTask) and the supernode's subscribe.
 */
@RunWith(AppTestRunner::class)
class SignInJobTest {
    private lateinit var dataFile: File
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        dataFile = File.createTempFile("server", ".json").apply { delete() }
        server = LocalServer(dataFile).start()
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        val customization = (AppServices.customizationsProvider.get() as CustomizationProvider).getDefaultCustomization()
        (AppTestSupport.component.serverApiProvider.get() as ServerApi)
            .createAccount("alice1", "secret99", "alice@example.com", null, null, "127.0.0.1:${server.loginPort}", customization)
    }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun signIn(activity: android.app.Activity, name: String, password: String) {
        activity.findViewById<TextInputLayout>(ViewIds.login_username)!!.editText!!.setText(name)
        activity.findViewById<TextInputLayout>(ViewIds.login_password)!!.editText!!.setText(password)
        activity.findViewById<View>(ViewIds.login_signin)!!.performClick()
    }

    private fun signedInOrFailed(): Boolean {
        val session = AppTestSupport.component.chatSessionProvider.get()
        return session.isSignedIn() || session.lastError.code != -1
    }

    private fun contactsReady(): Boolean {
        val contacts = AppTestSupport.component.contactManagerProvider.get()
        return contacts.isReady() && contacts.isConnected()
    }

    @Test
    fun anEmptyNameIsRefusedAndAWrongPasswordShowsTheServersErrorOnTheForm() {
        AppTestSupport.startService()
        val session = AppTestSupport.component.chatSessionProvider.get()
        val activity = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        signIn(activity, "", "secret99")
        AppTestSupport.idle()
        // No sign-in starts: the session has no account to sign in.
        assertEquals(null, session.account)
        signIn(activity, "alice1", "wrong-one")
        val error = activity.findViewById<TextView>(ViewIds.login_error)!!
        val shown = AppTestSupport.waitFor(AppTestSupport::advance) { error.visibility == View.VISIBLE }
        assertTrue(shown)
        assertEquals(AppServices.languageManager.getErrorMessage(2, null).toString(), error.text.toString())
    }

    @Test
    fun theRightPasswordSignsInAtTheLoginServerAndTheSupernode() {
        AppTestSupport.startService()
        val session = AppTestSupport.component.chatSessionProvider.get()
        val activity = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        signIn(activity, "alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedInOrFailed() })
        assertTrue(session.isSignedIn())
        // The session is connected through the supernode that the subscribe reached.
        assertEquals("127.0.0.1:${server.snPort}", session.sessionProvider.get().getSupernode().toString())
        // The sign-in gave the account its key pair and the server its public key, which the
        // server hands to the account's contacts (in its status) to check what the account signs.
        val keys = session.account!!.keys!!
        assertEquals(keys.getPublicKey().serialize(), org.json.JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getString("public_key"))
        // The contacts' actions take the signed-in user, whose pipe is read.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contactsReady() })
    }

    @Test
    fun theSignInScreensBarShowsItsTitleAndItsOverflowsOptionsOpensTheMainMenu() {
        val signin = AppTestSupport.signInScreenFromTheLauncher()
        val toolbar = signin.findViewById<Toolbar>(core.CoreIds.toolbar)!!
        // The bar reads the screen's title, and its overflow offers Options.
        val title = AppServices.languageManager.getString("login_title")
        assertTrue(AppTestSupport.views(toolbar).any { it.isShown && (it as? TextView)?.text?.toString() == title })
        AppTestSupport.tapOverflowItem(toolbar, AppServices.languageManager.getString("menu_options"))
        assertEquals(MainMenuActivity::class.java.name, shadowOf(signin).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun fromTheLauncherAWrongPasswordShowsItsErrorAndTheRightOneStartsTheServiceAndOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // As Android does, the overlay service answers the service's bind.
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInScreenFromTheLauncher()
        signIn(signin, "alice1", "wrong-one")
        val error = signin.findViewById<TextView>(ViewIds.login_error)!!
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { error.visibility == View.VISIBLE })
        assertEquals(AppServices.languageManager.getErrorMessage(2, null).toString(), error.text.toString())
        // The sign-in's start started the service.
        assertTrue(Svc.instance?.application === app && Svc.isRunning)
        signIn(signin, "alice1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { signin.isFinishing })
        assertTrue(AppTestSupport.component.chatSessionProvider.get().isSignedIn())
        // The service's status notification reads the user and the status.
        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(Svc.statusNotificationId)!!
        assertEquals("alice1", notification.extras.getCharSequence("android.title").toString())
        assertEquals(AppServices.languageManager.getStatusText(2), notification.extras.getCharSequence("android.text").toString())
        // The app opens the main screen, which shows the account's tabs.
        val next = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == MainActivity::class.java.name }
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(0, home.flipper!!.displayedChild)
        assertTrue(home.tabsController!!.currentScreen() != null)
    }
}
