package com.seldezo.ui

import android.view.View
import android.widget.TextView
import app.net.ServerApi
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
}
