package com.seldezo.ui

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.account3.AccountManager2
import app.channel.Channel
import app.channel.ChatUser
import app.clock.BoolRef
import app.contacts.Contact
import app.core3.TextHolder
import app.crypto.CryptoKeys
import app.history3.MessageItem
import app.history3.MessageStore
import app.net.ClientSession
import app.net.PacketParser
import app.resources.ViewIds
import app.session.ChatSessionBridge
import app.session.PinTask
import app.ui.AccountDomains
import app.ui.Address2
import app.ui.AppController
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import com.google.android.material.textfield.TextInputLayout
import history.ChannelItem
import java.net.Socket
import network.AbstractNetworkCore
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import server.Packet
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/**
 * The screens whose own injector the base's injection runs, each doing its job from its start, for
 * a signed-in account whose session has no server yet: what would go to the server is checked where
 * the session takes it. The gallery and the SDK picker run signed in at the local server.
 */
@RunWith(AppTestRunner::class)
class InjectedScreensJobsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val bob = ChatUser("bob")

    @Before
    fun signIn() {
        AppTestSupport.awaitStrings()
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        accounts.setCurrent(accounts.create("owner01", "secret99", null, object : AccountDomains {
            override fun getAltAccounts(): Array<Address2> = arrayOf()
        }))
        accounts.getCurrent().contactRepository.addContact(bob)
        val session = component.chatSessionProvider.get()
        session.connectionState.setPaused(true)
        kotlin.reflect.d0_2.h = session
    }

    /** Runs the main looper until [done] holds (the session answers off the main thread). */
    private fun settle(done: () -> Boolean) = assertTrue(AppTestSupport.waitFor(done = done))

    private fun toast(activity: SeldezoActivityBase) =
        activity.popupReference?.get()?.contentView?.findViewById<TextView>(R.id.text)?.text?.toString()

    private fun strings(key: String) = AppServices.languageManager.getString(key)

    /** A screen that the app opens the next screen from, for bob. */
    private fun alertScreen(contact: Contact) = Robolectric.buildActivity(SendAlertActivity::class.java,
        Intent(context, SendAlertActivity::class.java).putExtra("com.seldezo.id", contact.getId())).setup().get()

    @Test
    fun privateInfoLoadsAndSavesTheEmailAndPhone() {
        val activity = Robolectric.buildActivity(PrivateInfoActivity::class.java).setup().get()
        // The load through the session ends (no server answers here) and shows the form.
        settle { !activity.loading && activity.rootView!!.isShown }
        activity.firstFieldEdit.setText("not-an-email")
        activity.save()
        assertEquals(strings("error_invalid_email"), toast(activity))
        activity.firstFieldEdit.setText("ann@example.com")
        activity.secondFieldEdit.setText("+1 555 0100")
        // The save request as the session's queue takes it (held, so that it isn't run and gone yet).
        val core = (component.clientSessionProvider.get() as ClientSession).getConnection() as AbstractNetworkCore
        val request = synchronized(core.timer) {
            activity.findViewById<android.view.View>(R.id.menu_save)!!.performClick()
            core.pendingTasks.filterIsInstance<PinTask>().single()
        }
        assertEquals("ann@example.com", request.email)
        assertEquals("15550100", request.phone)
        settle { activity.isFinishing }
    }

    @Test
    fun addContactSearchesAndInvitesTheAddressThatNoUserHas() {
        val activity = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
        activity.searchField.setText("carol@example.com")
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(activity.searching)
        // No user answers: the page that offers the invitation.
        settle { !activity.searching }
        assertEquals(2, activity.flipper!!.displayedChild)
        activity.inviteButton!!.performClick()
        val invitation = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("carol@example.com"), invitation.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun sendLocationSendsAFixToTheContact() {
        shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = context.getSystemService(LocationManager::class.java)
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val host = alertScreen(bob)
        host.sendLocation(bob)
        AppTestSupport.idle()
        val activity = Robolectric.buildActivity(SendLocationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The session answers that bob may be sent a location: the screen asks to confirm.
        settle { activity.dialog?.isShowing == true }
        (activity.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.idle()
        assertTrue(activity.request!!.isCollapsed)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85; longitude = 2.35; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        // The fix is sent to bob, who can take it only on a work account while he is online (the
        // server reports him so): the screen closes and tells why.
        val refused = strings("toast_user_location_sharing_not_supported").replace("%user%", activity.displayNameProvider.get().getSafeContactName(bob))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ViewIds.text)?.text?.toString() == refused
        })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theMapChooserListsTheMapApps() {
        for (app in listOf("com.example.maps", "com.example.atlas")) {
            val activity = ComponentName(app, "$app.MapActivity")
            shadowOf(context.packageManager).addActivityIfNotPresent(activity)
            shadowOf(context.packageManager).addIntentFilterForActivity(activity,
                IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val location = receive(bob, """{"command":"send_location","latitude":48.85,"longitude":2.35,"accuracy":10,"ts":1700000000,"uid":"l-1"}""").single() as app.history5.LocationHistoryItem
        val host = alertScreen(bob)
        ViewUtils.startPickMap(host, bob, location.id, null, true)
        val activity = Robolectric.buildActivity(PickMapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        AppTestSupport.idle()
        assertFalse(activity.isFinishing)
        val rows = ArrayList<String>()
        fun collect(view: android.view.View) {
            if (view.id == ViewIds.name_text) rows.add((view as TextView).text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        // Robolectric labels an app's activity by its class name.
        assertEquals(setOf("com.example.atlas.MapActivity", "com.example.maps.MapActivity"), rows.toSet())
    }

    @Test
    fun anAlertGoesToAUserAndToAChannelAndAnEmptyChannelAlertIsRefused() {
        val user = alertScreen(bob)
        user.dataEdit!!.setText("Meet at gate 4")
        user.findViewById<android.view.View>(ViewIds.menu_send)!!.performClick()
        // Without a server the session keeps the user's alert, to send it once it is online.
        val store = component.messageStoreProvider.get() as MessageStore
        settle { store.loadMessages(bob, 10, null, null, -1, null, null)!!.items.any { it.text == "Meet at gate 4" } }

        val dispatch = Channel("dispatch")
        (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.addContact(dispatch)
        val channel = alertScreen(dispatch)
        channel.dataEdit!!.setText("  ")
        channel.findViewById<android.view.View>(ViewIds.menu_send)!!.performClick()
        assertEquals(strings("alert_channel_empty"), toast(channel))
        assertFalse(channel.sending)
        channel.dataEdit!!.setText("Gate 4 closes")
        channel.findViewById<android.view.View>(ViewIds.menu_send)!!.performClick()
        assertTrue(channel.sending)
        // The channel's request has no channel server to reach here: its failure comes back to the screen.
        settle { !channel.sending }
        val name = channel.displayNameProvider.get().displayName(dispatch)
        assertEquals(strings("toast_channel_alert_failed").replace("%name%", name), toast(channel))
    }

    @Test
    fun theGalleryShowsTheImagesThatAContactSent() = atServer { server, bob ->
        // Bob's pictures (64x48 and 40x30) are at the server that his image commands name.
        Socket("127.0.0.1", server.snPort).use { upload ->
            for ((id, width) in listOf("img-1" to 64, "img-2" to 40)) {
                val picture = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                upload.getOutputStream().write(j0_2.uploadPacket(false, picture.toByteArray(), "bob01", null, null, null, "upload_image", 0, null, id, null, null))
                Packet.read(upload.getInputStream())
            }
        }
        receive(bob, """{"command":"image","id":"img-1","server":"127.0.0.1:${server.snPort}","ct":"image/jpeg","ts":1700000000,"uid":"i-1"}""")
        receive(bob, """{"command":"image","id":"img-2","server":"127.0.0.1:${server.snPort}","ct":"image/jpeg","ts":1700000060,"uid":"i-2"}""")
        val store = component.messageStoreProvider.get() as MessageStore
        val images = store.loadMessages(bob, 10, null, null, 8, null, null)!!.items
        // The app fetches each picture from the server.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { images.all { store.getImageData(it as MessageItem, true) != null } })
        val host = alertScreen(bob)
        (component.appControllerProvider.get() as AppController).openHistoryGallery(host, bob, images.last() as ChannelItem)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val image = { activity.currentPage?.findViewById<ImageView>(ViewIds.info_icon)?.drawable }
        settle { image() != null }
        // One page an image, opened at the one picked, which shows its picture.
        assertEquals(2, activity.pager!!.adapter!!.count)
        assertEquals(android.view.View.GONE, activity.emptyView.visibility)
        assertEquals(40 to 30, image()!!.intrinsicWidth to image()!!.intrinsicHeight)
    }

    @Test
    fun anImageForAUserWhileTheSessionIsNotSignedInIsRefusedWithTheSignInMessage() {
        // Signed out (the session not paused), with the message store on (the feature that the
        // check reads), a user can be sent an image only at an emergency level: bob has none.
        component.chatSessionProvider.get().connectionState.setPaused(false)
        val allowed = BoolRef(0)
        val error = TextHolder()
        assertTrue(ApplicationComponent.createImageSendPermissionChecker(component).canSendImage(bob, allowed, error, false, BoolRef(0)))
        assertFalse(allowed.value)
        assertEquals(strings("toast_image_send_sign_in").replace("%name%", "bob"), error.text)
    }

    @Test
    fun theSdkPickerListsTheSignedInContactsAndReturnsThePickedOneToItsCaller() = atServer { _, _ ->
        // Another app asks for a contact: the manifest's filter for the PICK action takes it.
        val intent = Intent(Intent.ACTION_PICK).setPackage(context.packageName).putExtra("TABS", "users,channels")
        val picker = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        val activity = Robolectric.buildActivity(PickContactActivity::class.java, intent.setClassName(picker.packageName, picker.name)).setup().get()
        assertEquals(listOf("USERS", "CHANNELS"), activity.tabs!!.map { it.key })
        activity.tabHost!!.currentTab = 1
        settle { activity.tabs!![1].findContactsList()?.adapter?.count == 1 }
        activity.tabHost!!.currentTab = 0
        val list = activity.tabs!![0].findContactsList()!!
        settle { list.adapter?.count == 1 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("bob01", shadowOf(activity).resultIntent.getStringExtra("CONTACT_NAME"))
        assertEquals("USERS", shadowOf(activity).resultIntent.getStringExtra("TAB"))
    }

    @Test
    fun theSdkPickersRecentsTabReturnsThePickedContactToItsCaller() {
        receive(bob, """{"command":"text_message","message":"Are you there?","ts":1700000000,"uid":"t-1"}""")
        val intent = Intent(context, PickContactActivity::class.java).setAction(Intent.ACTION_PICK).putExtra("TABS", "recents")
        val activity = Robolectric.buildActivity(PickContactActivity::class.java, intent).setup().get()
        val list = activity.tabs!![0].findContactsList()!!
        settle { (list.adapter?.count ?: 0) > 0 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("bob", shadowOf(activity).resultIntent.getStringExtra("CONTACT_NAME"))
        assertEquals("RECENTS", shadowOf(activity).resultIntent.getStringExtra("TAB"))
    }

    @Test
    fun theSdkPickerShowsOverNoSecureLockScreen() {
        // Another app asks for a contact while the device is locked: the picker dismisses the lock
        // screen, and a secure one asks for its credentials before the contacts show.
        val intent = Intent(context, PickContactActivity::class.java).setAction(Intent.ACTION_PICK).putExtra("TABS", "recents")
        val flags = Robolectric.buildActivity(PickContactActivity::class.java, intent).setup().get().window.attributes.flags
        assertEquals(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, flags and WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        assertEquals(0, flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    /**
     * Alice signs in from the sign-in screen at the local server, where bob01 (whose key the server
     * knows) comes online on his own pipe and carol1 never signed in; [job] gets the server and bob.
     */
    private fun atServer(job: (LocalServer, ChatUser) -> Unit) {
        component.chatSessionProvider.get().connectionState.setPaused(false)
        val key = (component.cryptoEngineProvider.get() as app.crypto.CryptoEngine).generateKeys().getPublicKey().serialize()
        val data = java.io.File.createTempFile("server", ".json").apply { deleteOnExit() }
        data.writeText(JSONObject("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01","carol1"],"channels":["news"],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news"],"requests":[]},
            "carol1":{"name":"carol1","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"bob01","members":["alice1","bob01"]}}}""")
            .apply { getJSONObject("accounts").getJSONObject("bob01").put("public_key", key) }.toString())
        LocalServer(data).start().use { server ->
            (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
            AppTestSupport.startService()
            val signin = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
            signin.findViewById<TextInputLayout>(ViewIds.login_username)!!.editText!!.setText("alice1")
            signin.findViewById<TextInputLayout>(ViewIds.login_password)!!.editText!!.setText("secret99")
            signin.findViewById<android.view.View>(ViewIds.login_signin)!!.performClick()
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news")?.status == 2 })
            Socket("127.0.0.1", server.snPort).use { pipe ->
                pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
                    null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, null))
                assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findUserByName("bob01")?.status == 2 })
                job(server, contacts().findUserByName("bob01") as ChatUser)
            }
        }
    }

    private fun contacts() = (component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    /** The contact sends the command (signed with its key) as the session's connection hands it on; its history items. */
    private fun receive(contact: ChatUser, json: String): List<*> {
        val pair = (testing.AppTestSupport.component.cryptoEngineProvider.get() as app.crypto.CryptoEngine).generateKeys()
        val key = pair.getPublicKey()
        contact.setLocation(key)
        val keys = object : CryptoKeys {
            override fun getPublicKey() = key
            override fun getPrivateKey() = pair.getPrivateKey()
            override fun isValid() = true
        }
        val bytes = j0_2.J(false, json.toByteArray(), contact.name, null, null, false, null, null, null, null, true, keys)!!
        val packet = PacketParser(AppServices.logger).apply { write(bytes, 0, bytes.size) }
        assertTrue(ChatSessionBridge(component.chatSessionProvider.get()).handleResponse(false, null, packet, JSONObject(json)))
        return (component.messageStoreProvider.get() as MessageStore).loadMessages(contact, 10, null, null, -1, null, null)!!.items
    }
}
