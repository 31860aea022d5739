package app.net

import android.widget.Button
import app.resources.ViewIds
import app.ui.AccountDomains
import app.ui.AppController
import app.ui.Address2
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.BaseApplication
import com.seldezo.ui.SignupActivity
import com.seldezo.ui.SignupFragment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The sign-up exchange of ServerApiImpl, as the app builds it, with the local stand-in server
 * (stubs/server) that this test runs on 127.0.0.1; what it stored is read from its data file.
 */
@RunWith(AppTestRunner::class)
class CreateAccountTest {
    private val dataFile = File.createTempFile("server", ".json").apply { writeText("""{"accounts":{"taken01":{"name":"taken01","password":"x"}}}""") }
    private val server = LocalServer(dataFile).start()
    private val address = "127.0.0.1:${server.loginPort}"

    /** The account that the server keeps under the name, or null. */
    private fun stored(name: String) = JSONObject(dataFile.readText()).getJSONObject("accounts").optJSONObject(name.lowercase())

    private lateinit var api: ServerApi
    private lateinit var customization: AccountDomains

    @Before
    fun setUp() {
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent
        api = component.serverApiProvider.get() as ServerApi
        customization = (component.customizationsProvider.get() as CustomizationProvider).getDefaultCustomization()
    }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    @Test
    fun theServerCreatesTheAccountFromTheFieldsThatTheFormSends() {
        val account = api.createAccount("NewUser1", "secret99", "new@user.example", "+15550100", null, address, customization)
        val stored = stored("NewUser1")!!
        assertEquals("NewUser1", stored.getString("name"))
        assertEquals("secret99", stored.getString("password"))
        assertEquals("new@user.example", stored.getString("email"))
        assertEquals("+15550100", stored.getString("phone"))
        // The account is made under the name that the server registered, on the network (host) of
        // the server that made it.
        assertEquals("NewUser1", account.username)
        assertEquals("secret99", account.password)
        assertEquals("127.0.0.1", account.serverUrl)
    }

    @Test
    fun aTakenNameComesBackAsTheDuplicateUsernameError() {
        try {
            api.createAccount("Taken01", "secret99", "a@b.example", null, null, address, customization)
            fail("the account was created")
        } catch (e: ProtocolException2) {
            assertEquals(3, e.code)
            assertTrue(!e.retryable)
        }
        assertEquals("x", stored("taken01")!!.getString("password"))
    }

    @Test
    fun withoutAnAccountServerTheNextLoginServerIsAskedWhenOneCantBeReached() {
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val loginServers = object : AccountDomains {
            override fun getAltAccounts(): Array<Address2> = arrayOf(Address2("127.0.0.1:$closed"), Address2(address))
        }
        val account = api.createAccount("second1", "secret99", "s@b.example", null, null, null, loginServers)
        assertTrue(stored("second1") != null)
        assertEquals("second1", account.username)
        // A sign-up at the network's own login servers leaves the account on the default network.
        assertEquals("", account.serverUrl)
    }

    @Test
    fun aServerThatDoesNotAnswerGivesTheUnreachableError() {
        server.close()
        try {
            api.createAccount("nobody1", "secret99", "a@b.example", null, null, address, customization)
            fail("the account was created")
        } catch (e: ProtocolException2) {
            // 0 with a network, 17 without one.
            assertTrue(e.code == 0 || e.code == 17)
            assertTrue(e.retryable)
        }
    }

    /**
     * Opens the sign-up screen once the app's start is complete, fills the form and submits it, with
     * the app pointed at this test's server by its servers setting (the locked network config);
     * returns once the screen has reacted ([reacted]).
     */
    private fun signUpOnTheScreen(
        username: String,
        beforeSubmit: () -> Unit = {},
        reacted: (SignupActivity, SignupFragment) -> Boolean,
    ): Pair<SignupActivity, SignupFragment> {
        val customizations = AppServices.customizationsProvider.get() as CustomizationProvider
        customizations.lockConfig(server.config())
        try {
            // The client runs after the Firebase config's 6 s timeout; the test marks the app
            // initialized as MainAppController.startService does (that start does not finish under
            // Robolectric), and the form shows only then.
            AppTestSupport.startClient()
            (AppServices.uiManagerProvider.get() as AppController).setInitialized(true)
            val activity = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
            // The sign-up screen holds the form's fragment.
            val fragment = activity.supportFragmentManager.findFragmentById(ViewIds.signup_fragment_container) as SignupFragment
            fun field(id: Int) = activity.findViewById<TextInputLayout>(id).editText!!
            // The phone field, the form's last, has the focus before the name is typed: leaving
            // the name field would first have the server check whether the name is free.
            field(ViewIds.signup_phone).requestFocus()
            field(ViewIds.signup_username).setText(username)
            field(ViewIds.signup_password).setText("secret99")
            field(ViewIds.signup_email).setText("screen@user.example")
            field(ViewIds.signup_phone).setText("+15550101")
            beforeSubmit()
            activity.findViewById<Button>(ViewIds.signup_create).performClick()
            AppTestSupport.waitFor { reacted(activity, fragment) }
            return activity to fragment
        } finally {
            customizations.lockConfig(null)
        }
    }

    private fun usernameField(activity: SignupActivity) = activity.findViewById<TextInputLayout>(ViewIds.signup_username).editText!!

    @Test
    fun theSignUpScreenSendsItsFormToTheLoginServerAndTheNewAccountClosesIt() {
        val (activity, fragment) = signUpOnTheScreen("Screen01") { activity, _ -> activity.isFinishing }
        val stored = stored("Screen01")!!
        assertEquals("secret99", stored.getString("password"))
        assertEquals("screen@user.example", stored.getString("email"))
        assertEquals("+15550101", stored.getString("phone"))
        // The created account is the current one, and the screen closes.
        assertTrue(!fragment.isCreatingAccount)
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent
        assertEquals("Screen01", (component.accountRegistryProvider.get() as app.account3.AccountManager2).getCurrent().username)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNameThatTheServerRefusesStaysOnTheScreenWithItsFieldFocused() {
        val (activity, fragment) = signUpOnTheScreen("Taken01") { activity, _ -> usernameField(activity).isFocused }
        // The form can be sent again, and the name is to be changed.
        assertTrue(!fragment.isCreatingAccount)
        assertTrue(!activity.isFinishing)
        assertTrue(usernameField(activity).isFocused)
    }

    @Test
    fun aPasswordShorterThanTheConfigsMinimumIsNotSent() {
        // "secret99" has 8 characters.
        val (activity, fragment) = signUpOnTheScreen("Short001", { AppServices.config.getPasswordsMinLength().value = 10 }) { _, _ -> true }
        Thread.sleep(200)
        assertEquals(null, stored("Short001"))
        assertTrue(!fragment.isCreatingAccount)
        assertTrue(activity.findViewById<TextInputLayout>(ViewIds.signup_password).editText!!.isFocused)
    }
}
