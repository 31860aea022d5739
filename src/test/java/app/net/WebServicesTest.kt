package app.net

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AccountDomains
import app.ui.Address2
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.BaseApplication
import com.seldezo.ui.FindChannelActivity
import com.seldezo.ui.MainActivity
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.RecentTabs
import com.seldezo.ui.SigninActivity
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import app.analytics.action.Cancelable
import app.analytics.action.ConnectionEvent
import app.analytics.action.TrialData
import app.availability.ApiResult
import app.availability.ApiSuccess
import app.crypto.CryptoEngine
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import app.ui.AppServices
import app.clock.TimeSource
import app.di3.AppProviders
import app.iap3.ProductCategory
import app.iap3.SupportFormSuccess
import app.network.NetworkUsersAmountLoader
import app.ui.LogSink
import repository.ThrottleRepository
import app.ui.CustomizationProvider
import com.seldezo.invitecoworker.InviteResponse
import com.seldezo.plugininvite.SeldezoWorkInvitePayload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.firstOf

/**
 * The jobs that call the web services over HTTP, with the app's own addresses (*.example) routed,
 * as the launcher routes them, to the web services of the local stand-in server (stubs/server)
 * that this test runs on 127.0.0.1.
 */
@RunWith(AppTestRunner::class)
class WebServicesTest {
    /**
     * Channel keys are the lowercased names, while the name field keeps its case, so members()
     * lowercases a name before looking it up. Only owner01 and user01 have a work entry for
     * network acme, which is why the network's user count below comes to 2. Daylight is stored
     * with options 4 and a password hash, the form ChannelEditTest shows a protected channel
     * getting.
     */
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"owner01":{"name":"owner01","password":"secret99","email":"owner@corp.example","channels":["Night Dispatch"],
            "work":{"network":"acme","role":"admin"}},"user01":{"name":"user01","password":"secret99","work":{"network":"acme"}},
            "user02":{"name":"user02","password":"secret99"},"user03":{"name":"user03","password":"secret99"}},
            "channels":{"night dispatch":{"name":"Night Dispatch","owner":"owner01","options":0,"description":"Night shift","members":["owner01"]},
            "daylight":{"name":"Daylight","owner":"owner01","options":4,"passwordonlyhash":"x","members":["owner01"]}}}""")
    }
    /**
     * Started while the instance is built, so the ports that setUp and storeTheAdmin read already
     * exist; tearDown closes it.
     */
    private val server = LocalServer(dataFile).start()

    /**
     * A getter, so the component is fetched from the running application on every access instead
     * of being held in a field.
     */
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent

    @Before
    fun setUp() {
        // Runs before every test, ahead of any job that calls a web service.
        HttpService.route("127.0.0.1:${server.httpPort}")
    }

    /**
     * The work admin's stored current account, which the app signs in as it starts; the channel
     * search's user02 signs in on a phone that holds no account.
     */
    private fun storeTheAdmin() {
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        val loginServer = object : AccountDomains {
            override fun getAltAccounts(): Array<Address2> = arrayOf(Address2("127.0.0.1:${server.loginPort}"))
            // The same name as the work network that owner01 and user01 have in the data file.
            override fun getAltKey(): String = "acme"
        }
        // The signed-in work account's admin, with the key pair that it signs its requests with.
        accounts.setCurrent(accounts.create("owner01", "secret99", null, loginServer))
        // This has to come after setCurrent, since it writes to whatever getCurrent() returns.
        accounts.getCurrent().setSignInData((component.cryptoEngineProvider.get() as CryptoEngine).generateKeys(), 1L)
    }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    @Test
    fun aChannelIsFoundByAPartOfItsNameAndJoinedFromItsProfile() {
        // user02 signs in at the local server, as on the sign-in screen.
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        val signin = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        signin.findViewById<TextInputLayout>(ViewIds.login_username)!!.editText!!.setText("user02")
        signin.findViewById<TextInputLayout>(ViewIds.login_password)!!.editText!!.setText("secret99")
        signin.findViewById<android.view.View>(ViewIds.login_signin)!!.performClick()
        // Advances the app on each poll until the session reports a signed-in user; the assertion
        // fails if the wait gives up.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { component.chatSessionProvider.get().isSignedIn() })
        val activity = Robolectric.buildActivity(FindChannelActivity::class.java).setup().get()
        // The empty field shows the trending channels; typed text, once left for a second, its suggestions.
        assertTrue(AppTestSupport.waitFor { activity.trendingSearches != null })
        // The empty field lists both seeded channels, in any order.
        assertEquals(setOf("Night Dispatch", "Daylight"), activity.trendingSearches!!.toSet())
        // They are listed under their section's header, which shows its words.
        val suggestions = activity.suggestionsList
        val trending = AppServices.languageManager.getString("add_channel_trending_searches").uppercase()
        // A ListView creates its child views only when it is measured and laid out, so every poll
        // lays it out before textsOf searches for the upper-cased header.
        assertTrue(AppTestSupport.waitFor { suggestions.measure(1080, 1920); suggestions.layout(0, 0, 1080, 1920); trending in textsOf(suggestions) })
        val field = activity.findViewById<EditText>(ViewIds.find_channel_name)
        field.setText("dayl")
        // The lowercase "dayl" matches only "Daylight", so the suggestions ignore case and leave
        // "Night Dispatch" out.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { activity.suggestSearches == listOf("Daylight") })
        field.setText("dispat")
        // The keyboard's search key submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<ListView>(ViewIds.find_channel_list)
        // Waits for the adapter's rows, the sent request and the stored results together, so the
        // checks below see a finished search; "dispat" matches only "Night Dispatch".
        assertTrue(AppTestSupport.waitFor { (list.adapter?.count ?: 0) > 0 && activity.searchRequest != null && activity.searchResults != null })
        assertEquals(listOf("Night Dispatch"), activity.searchResults!!.map { it.name })
        shadowOf(list).performItemClick(0)
        // Clicking row 0 only records the ProfileActivity intent on the shadow; the profile screen
        // is built from that intent below.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component!!.className)
        assertEquals("Night Dispatch", opened.getStringExtra("contact_name"))
        // The profile's add joins the channel at the server, and the main screen lists it.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, opened).setup().get()
        profile.findViewById<android.view.View>(ViewIds.profile_contact_request_actions_accept)!!.performClick()
        // Two separate waits: the first reads the server's file, and the second waits for the
        // current account's contact repository to hold the channel.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "user02" in members("Night Dispatch") })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { accounts().getCurrent().contactRepository.findChannel("Night Dispatch") != null })
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().tabsController!!
        home.selectTab(RecentTabs.CHANNELS)
        // Lets the channels tab fill its list before the list is laid out and its texts are read.
        AppTestSupport.idle()
        val channels = home.currentScreen()!!.listView!!
        channels.measure(1080, 1920)
        channels.layout(0, 0, 1080, 1920)
        assertTrue(textsOf(channels).contains("Night Dispatch"))
    }

    private fun accounts() = component.accountRegistryProvider.get() as AccountManager2

    /**
     * Walks the views depth first and collects each TextView's text in child order; EditText and
     * Button count too, since they extend TextView. Any other leaf adds nothing.
     */
    private fun textsOf(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Rereads the file on every call, so it sees the server's latest writes; for example,
     * members("Patrol") reads the key "patrol". getJSONObject throws if no such channel is stored.
     */
    private fun members(channel: String) = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject(channel.lowercase())
        .getJSONArray("members").let { array -> (0 until array.length()).map { array.getString(it) } }

    @Test
    fun theWorkAdminCreatesAChannelWithTwoMembersAndAddsAThird() {
        storeTheAdmin()
        val channels = component.channelManagementRepository()
        assertEquals(ApiSuccess, firstOf<ApiResult>(channels.createChannel("Patrol", listOf("user01", "user02"))))
        // The creator owner01 comes first, followed by the requested members in the order they
        // were given.
        assertEquals(listOf("owner01", "user01", "user02"), members("Patrol"))
        assertEquals(ApiSuccess, firstOf<ApiResult>(channels.addUsersToChannels(listOf("user03"), listOf("Patrol"))))
        assertEquals(listOf("owner01", "user01", "user02", "user03"), members("Patrol"))
        // A name that is taken is refused, and the channel keeps its members.
        assertTrue(firstOf<ApiResult>(channels.createChannel("Patrol", listOf("user01"))) != ApiSuccess)
        // The refused duplicate left the count at the 4 members from before.
        assertEquals(4, members("Patrol").size)
    }

    @Test
    fun theNetworksUsersAreCountedAndASupportTicketIsKeptAndAnsweredWithTheAdminsAddress() {
        storeTheAdmin()
        val log = component.logSinkProvider.get() as LogSink
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        val crypto = component.cryptoEngineProvider.get() as CryptoEngine
        val time = component.timeSourceProvider.get() as TimeSource
        // Built as the plan change page's view model builds them.
        val users = NetworkUsersAmountLoader(component.binding51Provider, log, accounts, crypto, time, AppProviders.provideDispatcher())
        // The 2 is owner01 and user01, the seeded accounts whose work network is acme.
        assertEquals(2, firstOf<Int?>(users.getCountFlow()))
        val tickets = ThrottleRepository(component.binding51Provider, log, accounts, crypto, time)
        val billing = object : ProductCategory { override fun toString() = "billing" }
        // The first answer holds ticket id acme-1, a throttle flag of false, and the email stored
        // for owner01 in the data file.
        assertEquals(SupportFormSuccess("acme-1", false, "owner@corp.example"), firstOf<Any?>(tickets.observe(billing)))
        // A second ticket within a day is kept too, and throttles the account.
        assertEquals(SupportFormSuccess("acme-2", true, "owner@corp.example"), firstOf<Any?>(tickets.observe(billing)))
    }

    @Test
    fun theWorkSignUpsEmailStepReportsAnAddressInUseAndAcceptsAFreeOne() {
        storeTheAdmin()
        val trial = component.galroVanApiProvider.get()
        assertEquals(true, firstOf<Boolean>(trial.checkEmailInUse("Owner@corp.example")))
        assertEquals(false, firstOf<Boolean>(trial.checkEmailInUse("free@corp.example")))
    }

    @Test
    fun aTrialStartIsAnsweredThatTheAccountIsNotEligible() {
        storeTheAdmin()
        val data = TrialData("Acme", "Owner", "free@corp.example", "secret99", "+15550100", "acme", "transport", "10", null, null)
        // Only the flow's first event is read, and the server's refusal arrives as Cancelable.
        assertEquals(Cancelable, firstOf<ConnectionEvent>(component.galroVanApiProvider.get().startTrial(data, "app", "en")))
    }

    @Test
    fun anInviteToACoworkerReachesTheServer() {
        storeTheAdmin()
        // The app's servers setting names the network's web services (plain HTTP), which the invite goes to.
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        val responses = LinkedBlockingQueue<InviteResponse>()
        component.getInviteSender().sendInvite(SeldezoWorkInvitePayload("owner01", "local", "Coworker Three", null, "three@corp.example"), null) { responses.add(it) }
        // The callback fills the queue on whichever thread answers, so the test waits until the
        // queue is non-empty before polling it.
        assertTrue(AppTestSupport.waitFor { responses.isNotEmpty() })
        assertEquals("sent", responses.poll()!!.status)
        // The server keeps invites under the sending account; this test's invite is the first
        // entry.
        val invites = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("owner01").getJSONArray("invites")
        assertEquals("three@corp.example", invites.getJSONObject(0).getString("email"))
    }

    @Test
    fun anInviteTypedOnTheInviteScreenReachesTheServer() {
        storeTheAdmin()
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.awaitStrings()
        AppTestSupport.startClient()
        val uiManager = component.appControllerProvider.get() as app.ui.AppController
        // The plug-in screen is opened only after the client reports itself initialized.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() })
        val intent = (component.plugInHostProvider.get() as app.plugins.PlugInHost).createActivityIntent(com.seldezo.plugins.PlugInActivityRequest(
            com.seldezo.plugininvite.InviteViewModel::class.java, com.seldezo.plugininvite.InviteViewBinding::class.java))
        val activity = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, intent).setup().get()
        // Runs the pending main-thread work so the plug-in screen has bound its views before the
        // button is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val send = activity.findViewById<android.view.View>(invite.ViewIds.button)
        // Without a name the screen says so and sends nothing.
        send.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(AppServices.languageManager.getString("invite_name_error"),
            activity.findViewById<android.widget.TextView>(invite.ViewIds.error).text.toString())
        activity.findViewById<EditText>(invite.ViewIds.name).setText("Coworker Four")
        activity.findViewById<EditText>(invite.ViewIds.destination).setText("four@corp.example")
        send.performClick()
        // A lambda, so each call rereads the file; optJSONArray stays null until the server has
        // stored an invite.
        val invites = { JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("owner01").optJSONArray("invites") }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { invites() != null })
        assertEquals("four@corp.example", invites()!!.getJSONObject(0).getString("email"))
        assertEquals("Coworker Four", invites()!!.getJSONObject(0).getString("fullName"))
    }
}
