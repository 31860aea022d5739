/*
 * Drives the launcher's Add account path into the work network's sign-in form against a
 * LocalServer seeded from a temporary JSON file, submits a wrong password, waits for the form's
 * error text, then retypes only the password and submits again. Every field is filled through
 * retype, which empties it with key events before typing, so the second password replaces the
 * first instead of being appended to it. The test passes once the current account is boss01 and
 * reports itself as a work account.
 */
package com.seldezo.ui

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.google.android.material.textfield.TextInputLayout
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
 * The work network's sign-in form, opened from the launcher's Add account, at the local server
 * (stubs/server): after a wrong password the right one signs in on the same form.
 */
@RunWith(AppTestRunner::class)
class WorkSignInRetryJobTest {
    /**
     * The seeded data holds boss01 as its only account, with a work entry naming the network acme
     * that the form is filled with below.
     */
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"boss01":{"name":"boss01","password":"secret99","work":{"network":"acme","role":"admin"}}},"channels":{}}""")
    }
    /**
     * The server starts as soon as the test instance is made; tearDown closes it and then deletes
     * its data file.
     */
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /** Taps [field] and types [text] over what it holds, as keys: End, a Delete a character, then the text. */
    private fun retype(field: EditText, text: String) {
        AppTestSupport.tap(field)
        // There is one Delete per character already in the field: for "wrong11" that is End and
        // then 7 Deletes, which empties it from the end.
        val keys = listOf(KeyEvent.KEYCODE_MOVE_END) + List(field.text.length) { KeyEvent.KEYCODE_DEL }
        // Each key goes as a down and an up event through the root view, so it reaches the field
        // that the tap above focused.
        for (key in keys) for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) field.rootView.dispatchKeyEvent(KeyEvent(action, key))
        AppTestSupport.type(field, text)
        AppTestSupport.idle()
    }

    @Test
    fun afterAWrongPasswordTheRightOneSignsInOnTheSameForm() {
        // The app's HTTP is routed to the local server's port before any activity is built.
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val context = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().visible().get()
        AppTestSupport.awaitAppStart()
        AppTestSupport.tap(main.findViewById<View>(ViewIds.login_add)!!)
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        // The work choice is found by its localized text, so the lookup follows whatever language
        // the strings are loaded in.
        AppTestSupport.tap(AppTestSupport.views(add.window.decorView).first { (it as? TextView)?.text == AppServices.languageManager.getString("login_atwork") })
        val form = Robolectric.buildActivity(SigninActivity::class.java, shadowOf(add).nextStartedActivityForResult.intent).setup().visible().get()
        AppTestSupport.idle()
        fun field(id: Int) = form.findViewById<TextInputLayout>(id)!!.editText!!
        retype(field(ViewIds.login_network), "acme")
        retype(field(ViewIds.login_username), "boss01")
        retype(field(ViewIds.login_password), "wrong11")
        AppTestSupport.tap(form.findViewById(ViewIds.login_signin)!!)
        val error = form.findViewById<TextView>(ViewIds.login_error)!!
        // waitFor keeps advancing and running started services until the error view shows, and
        // assertTrue fails if it gives up.
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { error.isShown })
        // The shown text is compared, as plain strings, with the language manager's message for
        // code 2.
        assertEquals(AppServices.languageManager.getErrorMessage(2, null).toString(), error.text.toString())
        // Only the password is retyped; network and username keep what the first attempt left in
        // them.
        retype(field(ViewIds.login_password), "secret99")
        AppTestSupport.tap(form.findViewById(ViewIds.login_signin)!!)
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        val account = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent()
        assertEquals("boss01", account.username)
        assertTrue(account.isWorkAccount())
    }
}
