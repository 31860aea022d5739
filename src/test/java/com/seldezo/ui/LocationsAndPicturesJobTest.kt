package com.seldezo.ui

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import app.account3.AccountManager2
import app.captions.CaptionCache
import app.history3.MessageStore
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.LocationHistoryItem
import com.seldezo.ui.history.HistoryActivity
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.HttpService
import server.LocalServer
import server.Packet
import server.ServerKeys
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.tap

/**
 * Alice, signed in at the local server, and Bob, her contact, a client on his own pipe (as in
 * MessagesJobTest), both in the channels news and team. A location and pictures from Bob reach Alice's
 * history and open from their rows on his talk page; a location that Alice sends from his talk page
 * reaches Bob, and a picture from her photos reaches the channel and Bob; pins of her channel picture
 * show in its talk page's pinned bar.
 */
@RunWith(AppTestRunner::class)
class LocationsAndPicturesJobTest {
    internal val context get() = RuntimeEnvironment.getApplication()
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for ((name, contact) in listOf("alice1" to "bob01", "bob01" to "alice1")) accounts.put(name, JSONObject().put("name", name)
            .put("password", "secret99").put("contacts", JSONArray().put(contact)).put("channels", JSONArray()).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        // The server lets Alice pin messages (its settings turn pins on, and she may pin three).
        accounts.getJSONObject("alice1").put("settings", JSONObject().put("pinnedMessagesEnabled", true)).put("pinned_messages_limit", 3)
        for (name in accounts.keys()) accounts.getJSONObject(name).getJSONArray("channels").put("news").put("team")
        // Their channel takes pictures and locations from its members (img open, and its profile's allow_locations); they share the channel team too.
        val news = JSONObject().put("name", "news").put("owner", "bob01").put("members", JSONArray().put("alice1").put("bob01")).put("img", "open")
            .put("profile", JSONObject().put("img", "open").put("allow_locations", true))
        val team = JSONObject().put("name", "team").put("owner", "bob01").put("members", JSONArray().put("alice1").put("bob01"))
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject().put("news", news).put("team", team)).toString())
    }
    private val server = LocalServer(dataFile).start()
    private val bob = Socket("127.0.0.1", server.snPort)
    private val received = CopyOnWriteArrayList<PacketParser>()
    private var sequence = 1

    @Before
    fun signIn() {
        send(JSONObject().put("command", "subscribe").put("did", "bob"), null, null)
        AppTestSupport.readPipe(bob, bobKeys, received)
        // Bob is at the server (its answer to his subscribe) before Alice signs in, so he hears her status.
        assertTrue(AppTestSupport.waitFor { received.isNotEmpty() })
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && bobContact()?.getLocation() != null && aliceStatus() != null })
    }

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    // The waits look the session and the lists up each time: a lambda that captures them breaks the runner.
    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    private fun bobContact() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("bob01")

    private fun history() = (AppTestSupport.component.messageStoreProvider.get() as MessageStore).loadMessages(null, 20, null, null, -1, null, null)?.items.orEmpty()

    private fun last(command: String, packets: List<PacketParser> = received) =
        packets.lastOrNull { runCatching { JSONObject(it.tag!!).optString("command") }.getOrNull() == command }

    /** Bob's packet: to Alice's location when [route] is given (signed with his key), else to the server. */
    private fun send(json: JSONObject, to: String?, route: String?, pipe: Socket = bob) {
        val n = sequence++
        pipe.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), "bob01", to, null, true, null, null, "c$n", 0, null, "r$n",
            null, null, to != null, false, route, bobKeys))
    }

    /** Alice's last status with a location that reached Bob (the statuses of their channels reach him too). */
    private fun aliceStatus() = received.mapNotNull { runCatching { JSONObject(it.tag!!) }.getOrNull() }
        .lastOrNull { it.optString("command") == "status" && it.optString("username") == "alice1" && (it.optJSONArray("location")?.length() ?: 0) > 0 }

    private fun alice() = aliceStatus()!!.getJSONArray("location").getString(0)


    private fun texts(dialog: Dialog?) = dialog?.window?.decorView?.let { AppTestSupport.views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** Bob's talk page on Alice's main screen, with its history rows. */
    private fun talkPage(): MainActivity {
        val intent = Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: MainActivity, type: Class<*>): List<Int> {
        val adapter = activity.talkScreen!!.historyController.historyList!!.adapter ?: return emptyList()
        return (0 until adapter.count).filter { type.isInstance((adapter.getItem(it) as? HistoryListItem)?.message) }
    }

    /** Taps the history row at [index]: the screen that it opens is started from the main screen. */
    private fun tapRow(activity: MainActivity, index: Int): Intent {
        val list = activity.talkScreen!!.historyController.historyList!!
        list.performItemClick(list, index, 0)
        AppTestSupport.idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aLocationFromBobIsKeptAsReceivedAndItsRowOpensTheLocationScreenAndTheMapChooserWhoseRowShowsTheAppsIconAndName() {
        // The device has a maps app, which the map chooser offers.
        val maps = ComponentName("org.example.maps", "org.example.maps.MapActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(maps)
        shadowOf(context.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        // Bob's location, as the app's own send_location request carries it.
        send(JSONObject().put("command", "send_location").put("rgl", "1 Main St").put("latitude", 48.85).put("longitude", 2.35).put("acc", 10.0)
            .put("to", "alice1").put("author_full_name", "Bob").put("id", 1).put("sts", System.currentTimeMillis() / 1000), alice(), "l")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { history().any { it is LocationHistoryItem } })
        // Kept as Bob's, and the service's notification of it (event 120) runs on the main thread.
        val location = history().filterIsInstance<LocationHistoryItem>().single()
        assertTrue(location.isIncoming())
        assertEquals(48.85, location.latitude, 0.0)
        AppTestSupport.advance()
        val activity = talkPage()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(activity, LocationHistoryItem::class.java).size == 1 })
        val opened = tapRow(activity, rows(activity, LocationHistoryItem::class.java).single())
        assertEquals(LocationActivity::class.java.name, opened.component!!.className)
        assertEquals(location.id, opened.getStringExtra("historyId"))
        val screen = Robolectric.buildActivity(LocationActivity::class.java, opened).setup().get()
        // Its maps action opens the chooser, which lists the maps app.
        screen.openInMaps()
        val chooser = Robolectric.buildActivity(PickMapActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        AppTestSupport.idle()
        assertFalse(chooser.isFinishing)
        val apps = AppTestSupport.views(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.id == ViewIds.name_text }.map { (it as TextView).text.toString() }.toList()
        assertEquals(1, apps.size)
        assertTrue(apps.single().isNotEmpty())
        // Its row shows what the chooser binds, the app's icon and name, and no other control.
        val row = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.getChildAt(0)
        assertEquals(listOf(ViewIds.info_icon, ViewIds.name_text), AppTestSupport.views(row).filter { it !is ViewGroup && it.isShown }.map { it.id }.toList())
    }

    @Test
    fun aSingleTapOnTheMapReachesItsListenerAsATapAndNotAsADrag() {
        val calls = mutableListOf<String>()
        val map = MapViewEx(context)
        map.setEvents(object : MapViewEx.MapEventListener {
            override fun onDrag(x: Float, y: Float, isZooming: Boolean): Boolean { calls.add("drag"); return false }
            override fun onTap(x: Float, y: Float): Boolean { calls.add("tap"); return false }
            override fun onMapLaidOut() {}
        })
        val detector = android.view.GestureDetector(context, MapGestureListener(map))
        val down = SystemClock.uptimeMillis()
        detector.onTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        detector.onTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(listOf("tap"), calls)
    }

    /**
     * Sends the device's location ([latitude]) from the talk page of [intent]'s contact through the
     * attach sheet's Location row; Alice confirms the send that names [name]. The send screen (the
     * one made again after a turn of the device, when [turned]).
     */
    private fun sendLocation(intent: Intent, name: String, latitude: Double, turned: Boolean = false): SendLocationActivity {
        val manager = context.getSystemService(LocationManager::class.java)!!
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.findViewById<View>(ViewIds.textingLeftActionButton)!!.performClick()
        AppTestSupport.idle()
        AppTestSupport.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it.tag === LocationMenuItem.INSTANCE }.performClick()
        AppTestSupport.idle()
        val controller = Robolectric.buildActivity(SendLocationActivity::class.java, started(SendLocationActivity::class.java)).setup()
        if (turned) controller.recreate()
        val screen = controller.get()
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; longitude = 13.40; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        AppTestSupport.advance()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(texts(confirm).toString(), texts(confirm).any { it.contains(name) })
        AppTestSupport.views(confirm.window!!.decorView).filterIsInstance<TextView>().single { it.text.toString() == AppServices.languageManager.getString("button_send") }.performClick()
        return screen
    }

    @Test
    fun theTalkPageOfAChannelWithoutAProfileOffersNoLocation() {
        // The channel team has no profile, so nothing lets its members send it locations.
        val page = Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "team").putExtra("com.seldezo.channel", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, page).setup().get()
        AppTestSupport.idle()
        activity.findViewById<View>(ViewIds.textingLeftActionButton)!!.performClick()
        AppTestSupport.idle()
        assertTrue(ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppTestSupport.views(it) }.orEmpty().none { it.tag === LocationMenuItem.INSTANCE })
    }

    @Test
    fun aLocationSentFromBobsTalkPageReachesBobAndHerHistory() {
        val screen = sendLocation(Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01"), "bob01", 52.52)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("send_location") != null })
        assertTrue(screen.isFinishing)
        val sent = JSONObject(last("send_location")!!.tag!!)
        assertEquals(52.52, sent.getDouble("latitude"), 0.0)
        assertTrue(history().filterIsInstance<LocationHistoryItem>().single().isOutgoing())
    }

    @Test
    fun aLocationSentFromBobsTalkPageWhileTheDeviceTurnsStillReachesBob() {
        // The send screen is made again on the turn, before the location comes, and takes over the waiting send.
        val screen = sendLocation(Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01"), "bob01", 52.52, turned = true)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("send_location") != null })
        assertTrue(screen.isFinishing)
        assertEquals(52.52, JSONObject(last("send_location")!!.tag!!).getDouble("latitude"), 0.0)
    }

    @Test
    fun aPictureRowOnBobsTalkPageOpensHisGalleryAtIt() {
        // Bob's pictures (64x48 and 40x30) are at the server that his image commands name.
        Socket("127.0.0.1", server.snPort).use { upload ->
            for ((id, width) in listOf("img-1" to 64, "img-2" to 40)) {
                val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                upload.getOutputStream().write(j0_2.uploadPacket(false, picture.toByteArray(), "bob01", null, null, null, "upload_image", 0, null, id, null, null))
                Packet.read(upload.getInputStream())
            }
        }
        for ((id, ts) in listOf("img-1" to 1700000000L, "img-2" to 1700000060L)) {
            send(JSONObject().put("command", "image").put("id", id).put("server", "127.0.0.1:${server.snPort}").put("ct", "image/jpeg").put("ts", ts).put("uid", "u-$id"), alice(), "i")
        }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { history().count { it is CacheEntry } == 2 })
        val activity = talkPage()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(activity, CacheEntry::class.java).size == 2 })
        val opened = tapRow(activity, rows(activity, CacheEntry::class.java).last())
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, opened).setup().get()
        val image = { gallery.currentPage?.findViewById<ImageView>(ViewIds.info_icon)?.drawable }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { image() != null })
        // One page a picture, opened at the newest one, which shows its picture.
        assertEquals(2, gallery.pager!!.adapter!!.count)
        assertEquals(40 to 30, image()!!.intrinsicWidth to image()!!.intrinsicHeight)
    }

    /** Alice's photo (64x48 unless given), in the photos app that the device has for picking pictures. */
    internal fun photo(width: Int = 64, height: Int = 48): File {
        val app = ComponentName("org.example.photos", "org.example.photos.PickActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(app)
        shadowOf(context.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_GET_CONTENT).apply { addDataType("image/*"); addCategory(Intent.CATEGORY_DEFAULT) })
        return File(context.cacheDir, "photo.jpg").apply { outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
    }

    private fun newsPage() = Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "news").putExtra("com.seldezo.channel", true)

    /** The next screen of [type] that was started, past any others. */
    internal fun started(type: Class<*>) = generateSequence { shadowOf(context).nextStartedActivity }.first { it.component?.className == type.name }

    /** Sends a picture from Alice's photos app (its file [photo]) from the talk page of [intent]'s contact through the attach sheet. */
    private fun sendPicture(intent: Intent, photo: File) {
        previewOf(intent, photo).findViewById<View>(ViewIds.confirmButton)!!.performClick()
        AppTestSupport.idle()
    }

    /** The preview of a picture from Alice's photos app (its file [photo]), opened on the talk page of [intent]'s contact through the attach sheet. */
    internal fun previewOf(intent: Intent, photo: File): com.seldezo.ui.camera.CameraPreviewActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.findViewById<View>(ViewIds.textingLeftActionButton)!!.performClick()
        AppTestSupport.idle()
        AppTestSupport.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it.tag === SendImageMenuItem2.instance }.performClick()
        AppTestSupport.idle()
        // The picker opens the photos app, which hands back the photo; its preview's Send sends it.
        val picker = Robolectric.buildActivity(ImagePickActivity::class.java, started(ImagePickActivity::class.java)).setup().get()
        val photos = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, photos.intent.action)
        shadowOf(picker).receiveResult(photos.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        return Robolectric.buildActivity(com.seldezo.ui.camera.CameraPreviewActivity::class.java, started(com.seldezo.ui.camera.CameraPreviewActivity::class.java)).setup().get()
    }

    /**
     * On a device with a camera, the attach sheet of Bob's talk page opens the app's own camera
     * screen, whose gallery button opens the picker for browsing, which opens her photos app; the
     * app hands back [photos].
     */
    internal fun pickOnCameraScreen(photos: List<File>) {
        val activity = talkPage()
        activity.findViewById<View>(ViewIds.textingLeftActionButton)!!.performClick()
        AppTestSupport.idle()
        AppTestSupport.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it.tag === SendImageMenuItem2.instance }.performClick()
        AppTestSupport.idle()
        Robolectric.buildActivity(ImagePickActivity::class.java, started(ImagePickActivity::class.java)).setup()
        AppTestSupport.idle()
        val camera = Robolectric.buildActivity(com.seldezo.ui.camera.CameraCaptureActivity::class.java, started(com.seldezo.ui.camera.CameraCaptureActivity::class.java)).setup().get()
        AppTestSupport.idle()
        pickOn(camera, photos)
    }

    /** The camera screen's gallery button opens the picker, which opens her photos app; the app hands back [photos]. */
    internal fun pickOn(camera: com.seldezo.ui.camera.CameraCaptureActivity, photos: List<File>) {
        tap(camera.findViewById(res.R.id.cameraGalleryButton)!!)
        AppTestSupport.idle()
        val picker = Robolectric.buildActivity(ImagePickActivity::class.java, started(ImagePickActivity::class.java)).setup().get()
        AppTestSupport.idle()
        val photosApp = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, photosApp.intent.action)
        val uris = photos.map { android.net.Uri.fromFile(it) }
        val result = Intent().setData(uris[0])
        if (uris.size > 1) result.clipData = android.content.ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        shadowOf(picker).receiveResult(photosApp.intent, android.app.Activity.RESULT_OK, result)
        AppTestSupport.idle()
    }

    @Test
    fun aPhotoAndTwoPhotosPickedFromTheCameraScreensGalleryOpenOnePreviewWhoseSendReachesBob() {
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val first = photo()
        val second = File(context.cacheDir, "photo2.jpg").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        fun images() = received.count { it.username == "alice1" && runCatching { JSONObject(it.tag!!).optString("command") }.getOrNull() == "image" }
        for (photos in listOf(listOf(first), listOf(first, second))) {
            val before = images()
            pickOnCameraScreen(photos)
            // The camera screen opens one preview for the picked photos, whose Send sends them all.
            val previews = generateSequence { shadowOf(context).nextStartedActivity }.filter { it.component?.className == com.seldezo.ui.camera.CameraPreviewActivity::class.java.name }.toList()
            assertEquals(1, previews.size)
            val preview = Robolectric.buildActivity(com.seldezo.ui.camera.CameraPreviewActivity::class.java, previews.single()).setup().get()
            preview.findViewById<View>(ViewIds.confirmButton)!!.performClick()
            AppTestSupport.idle()
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { images() == before + photos.size })
        }
    }

    /** The picture of Alice's last image command that reached Bob, as he downloads it from the server. */
    internal fun pictureAtBob() = picturesAtBob(1).last()

    /** The pictures of Alice's image commands that reached Bob, once there are [count], as he downloads them from the server. */
    internal fun picturesAtBob(count: Int): List<Bitmap> {
        fun images() = received.filter { it.username == "alice1" && runCatching { JSONObject(it.tag!!).optString("command") }.getOrNull() == "image" }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { images().size >= count })
        return images().map { image ->
            Socket("127.0.0.1", server.snPort).use { download ->
                send(JSONObject().put("command", "download_image").put("id", JSONObject(image.tag!!).getString("id")), null, null, download)
                val picture = Packet.read(download.getInputStream())!!.raw
                android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.size)
            }
        }
    }

    @Test
    fun theHistoryAndReportScreensOfBobNameHimInTheirBars() {
        val page = talkPage()
        fun bar(screen: android.app.Activity) = AppTestSupport.views(screen.findViewById(core.CoreIds.toolbar)!!).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }.toList()
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        assertTrue(bar(history).toString(), "bob01" in bar(history))
        // The bar's Up leaves Bob's history: the talk page's selection is cleared.
        tap(AppTestSupport.views(history.findViewById(core.CoreIds.toolbar)!!).first { it is android.widget.ImageButton && it.isShown })
        assertEquals(null, (AppTestSupport.component.channelNavigatorProvider.get() as app.contacts.ChannelNavigator).selectionState.getContact())
        page.showReport(bobContact()!!)
        val report = Robolectric.buildActivity(ReportActivity::class.java, started(ReportActivity::class.java)).setup().get()
        assertTrue(bar(report).toString(), "Report bob01" in bar(report))
    }

    /**
     * Bob's other device, which holds the channel's key (the server's, which the channel's status
     * names), so it reads into [channelReceived] what the channel gets.
     */
    private fun channelMember(channelReceived: MutableList<PacketParser>): Socket {
        val serverKeys = ServerKeys(JSONObject(dataFile.readText()).getString("key"))
        val channelKeys = app.core.FileStream().apply {
            setPrivateKey(app.core.RsaKey(0).apply { assertTrue(restore(serverKeys.serializedPrivate)) })
            setPublicKey(app.core.RsaKey(1).apply { assertTrue(restore(serverKeys.serializedPublic)) })
        }
        val member = Socket("127.0.0.1", server.snPort)
        send(JSONObject().put("command", "subscribe").put("did", "bob-2"), null, null, member)
        AppTestSupport.readPipe(member, channelKeys, channelReceived)
        return member
    }

    @Test
    fun aPictureFromHerPhotosReachesTheChannelAndBobAndOpensInHisGallery() {
        val channelReceived = CopyOnWriteArrayList<PacketParser>()
        val member = channelMember(channelReceived)
        val photo = photo()
        sendPicture(newsPage(), photo)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("image", channelReceived) != null })
        sendPicture(Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01"), photo)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("image", received.filter { it.username == "alice1" }) != null })
        // Each got one picture, the channel's members as the channel's and Bob as hers, which the server holds under the id that its image command names.
        for (packets in listOf(channelReceived.filter { it.username == "news" }, received.filter { it.username == "alice1" })) {
            val image = JSONObject(last("image", packets)!!.tag!!)
            assertEquals(1, packets.count { runCatching { JSONObject(it.tag!!).optString("command") }.getOrNull() == "image" })
            Socket("127.0.0.1", server.snPort).use { download ->
                send(JSONObject().put("command", "download_image").put("id", image.getString("id")), null, null, download)
                val picture = Packet.read(download.getInputStream())!!.raw
                assertTrue(picture.size > 100)
            }
        }
        member.close()
        // Her picture is a row on Bob's talk page, which opens his gallery at it.
        val activity = talkPage()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(activity, CacheEntry::class.java).size == 1 })
        shadowOf(context).clearNextStartedActivities()
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, tapRow(activity, rows(activity, CacheEntry::class.java).single())).setup().get()
        val image = { gallery.currentPage?.findViewById<ImageView>(ViewIds.info_icon)?.drawable }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { image() != null })
        assertEquals(1, gallery.pager!!.adapter!!.count)
        assertEquals(64 to 48, image()!!.intrinsicWidth to image()!!.intrinsicHeight)
    }

    @Test
    fun aPictureThatBobPinsOnTheChannelShowsInThePinnedBarOfItsTalkPageUntilHeUnpinsIt() {
        // Alice's photo to the channel, which Bob, a member, pins: the channel's members hear of it.
        sendPicture(newsPage(), photo())
        val picture = { history().firstOrNull { it is CacheEntry && it.uumid != null } }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { picture() != null })
        send(JSONObject().put("command", "pin_message").put("channel", "news").put("uumid", picture()!!.uumid), null, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("pin_message") != null })
        // The channel's talk page shows it in its pinned bar, as pinned by Bob.
        val panel = Robolectric.buildActivity(MainActivity::class.java, newsPage()).setup().get().talkScreen!!.historyController
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesViewModel.items.value.isNotEmpty() })
        assertEquals(picture()!!.uumid, panel.pinnedMessagesViewModel.items.value.single().uumid)
        assertEquals("bob01", picture()!!.pinnedData!!.pinnedBy)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesView?.visibility == View.VISIBLE })
        // Bob unpins it: the bar is empty and hidden, and the picture holds no pin.
        send(JSONObject().put("command", "unpin_message").put("channel", "news").put("uumid", picture()!!.uumid), null, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesViewModel.items.value.isEmpty() })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesView?.visibility == View.GONE })
        assertEquals(null, picture()!!.pinnedData)
    }

    @Test
    fun aPinOfTheChannelShowsInItsPinnedBarWhenSheOpensItAfterAPinOnAnotherChannel() {
        sendPicture(newsPage(), photo())
        val picture = { history().firstOrNull { it is CacheEntry && it.uumid != null } }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { picture() != null })
        // Bob pins her picture on news, then a message on team, whose pins her app heard of last.
        send(JSONObject().put("command", "pin_message").put("channel", "news").put("uumid", picture()!!.uumid), null, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { picture()!!.pinnedData != null })
        send(JSONObject().put("command", "pin_message").put("channel", "team").put("uumid", "t-1"), null, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.pinHandlerProvider.get().pins.replayCache.lastOrNull()?.first?.name == "team" })
        // Opening news asks the server for its pins: the bar shows her picture.
        val panel = Robolectric.buildActivity(MainActivity::class.java, newsPage()).setup().get().talkScreen!!.historyController
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesViewModel.items.value.isNotEmpty() })
        assertEquals(picture()!!.uumid, panel.pinnedMessagesViewModel.items.value.single().uumid)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesView?.visibility == View.VISIBLE })
    }

    /** Long-presses the history row at [index] and taps [item] of its menu, then [button] of the dialog that asks. */
    private fun pinFromMenu(activity: MainActivity, index: Int, item: Any, button: String) {
        val list = activity.talkScreen!!.historyController.historyList!!
        list.onItemLongClickListener.onItemLongClick(list, null, index, index.toLong())
        AppTestSupport.idle()
        AppTestSupport.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it.tag === item }.performClick()
        AppTestSupport.idle()
        val ask = ShadowDialog.getLatestDialog()
        AppTestSupport.views(ask.window!!.decorView).filterIsInstance<TextView>().single { it.text.toString() == AppServices.languageManager.getString(button) }.performClick()
    }

    @Test
    fun herPinAndUnpinFromHerPictureRowsMenuReachTheChannelAndHerPinnedBar() {
        sendPicture(newsPage(), photo())
        val picture = { history().firstOrNull { it is CacheEntry && it.uumid != null } }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { picture() != null })
        val activity = Robolectric.buildActivity(MainActivity::class.java, newsPage()).setup().get()
        val panel = activity.talkScreen!!.historyController
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(activity, CacheEntry::class.java).size == 1 })
        pinFromMenu(activity, rows(activity, CacheEntry::class.java).single(), PinMenuItem, "pin_add_message_dialog_positive_button")
        // The server tells the channel's members (Bob) of her pin, which her bar shows.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("pin_message") != null })
        assertEquals(picture()!!.uumid to "alice1", JSONObject(last("pin_message")!!.tag!!).let { it.getString("uumid") to it.getString("pinned_by") })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesViewModel.items.value.singleOrNull()?.uumid == picture()!!.uumid })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesView?.visibility == View.VISIBLE })
        // Its menu now offers Unpin, which takes the pin off at the server and hides the bar.
        pinFromMenu(activity, rows(activity, CacheEntry::class.java).single(), UnpinMenuItem, "pin_remove_message_dialog_positive_button")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("unpin_message") != null })
        assertEquals(picture()!!.uumid, JSONObject(last("unpin_message")!!.tag!!).getString("uumid"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { panel.pinnedMessagesView?.visibility == View.GONE })
        assertEquals(null, picture()!!.pinnedData)
    }

    @Test
    fun aLocationSentFromTheChannelsTalkPageReachesItsMembersAndHerHistory() {
        // The channel's profile (allow_locations) lets its members send locations to it.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            ((AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findChannel("news")?.getProfile() as? app.account.Channel)?.allowLocations == true
        })
        val channelReceived = CopyOnWriteArrayList<PacketParser>()
        val member = channelMember(channelReceived)
        val screen = sendLocation(newsPage(), "news", 48.14)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { last("send_location", channelReceived) != null })
        member.close()
        assertTrue(screen.isFinishing)
        assertEquals(48.14, JSONObject(last("send_location", channelReceived)!!.tag!!).getDouble("latitude"), 0.0)
        val location = history().filterIsInstance<LocationHistoryItem>().single()
        assertTrue(location.isOutgoing())
        assertTrue(location.uumid != null)
    }
}

/**
 * Alice's photo, captioned or cropped on its preview, reaching Bob (the set-up of
 * LocationsAndPicturesJobTest), with the pictures drawn as on a device.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraPicturesJobTest {
    private val alice = LocationsAndPicturesJobTest()
    private val bobPage get() = Intent(alice.context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")

    @Before
    fun signIn() = alice.signIn()

    @After
    fun tearDown() = alice.tearDown()

    @Test
    fun aCaptionTypedOnThePreviewOfHerBlackPhotoReachesBobDrawnOnThePicture() {
        val preview = alice.previewOf(bobPage, alice.photo(320, 240))
        tap(preview.findViewById(ViewIds.captionButton)!!)
        preview.findViewById<TextView>(ViewIds.captionView)!!.text = "Hello Bob"
        tap(preview.findViewById(ViewIds.confirmButton)!!)
        val picture = alice.pictureAtBob()
        val light = (0 until picture.width).sumOf { x -> (0 until picture.height).count { y -> android.graphics.Color.luminance(picture.getPixel(x, y)) > 0.5f } }
        assertTrue("light pixels: $light", light > 10)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun onThePreviewOfTwoPhotosHerOtherThumbnailTakesACaptionAndAddTakesAThirdPhotoAllReachingBob() {
        shadowOf(alice.context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(alice.context).grantPermissions(Manifest.permission.CAMERA)
        fun photo(name: String, size: Int) = File(alice.context.cacheDir, name).apply { outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        alice.pickOnCameraScreen(listOf(alice.photo(320, 240), photo("second.jpg", 40)))
        val preview = Robolectric.buildActivity(com.seldezo.ui.camera.CameraPreviewActivity::class.java, alice.started(com.seldezo.ui.camera.CameraPreviewActivity::class.java)).setup().get()
        // The preview shows her last photo; the other thumbnail, tapped, shows her first one.
        tap(preview.findViewById<RecyclerView>(ViewIds.imagesPreviewRecyclerView)!!.getChildAt(0))
        assertEquals(CaptionCache.getCameraImages().keys.first(), preview.getViewModel().searchText)
        // On a 320-dp screen, Undo's centre (the caption typed is taken back) and Close's centre (its question) are theirs.
        val caption = preview.findViewById<TextView>(ViewIds.captionView)!!
        tap(preview.findViewById(ViewIds.captionButton)!!)
        tap(preview.findViewById(ViewIds.undoButton)!!)
        assertFalse(caption.isShown)
        tap(preview.findViewById(ViewIds.previewCloseButton)!!)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        tap(preview.findViewById(ViewIds.captionButton)!!)
        caption.text = "Hello Bob"
        // Add opens the camera for one more picture, whose Pics hands back a third photo to the preview.
        tap(preview.findViewById(ViewIds.imagesPreviewAdd)!!)
        val request = shadowOf(preview).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(com.seldezo.ui.camera.CameraCaptureActivity::class.java, request.intent).setup().get()
        alice.pickOn(camera, listOf(photo("third.jpg", 50)))
        shadowOf(preview).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        assertEquals(3, CaptionCache.getCameraImages().size)
        tap(preview.findViewById(ViewIds.confirmButton)!!)
        // All three reach Bob; only her first photo carries the caption, its text without the field's line under it.
        val pictures = alice.picturesAtBob(3)
        fun lightRows(p: Bitmap) = (0 until p.height).map { y -> (0 until p.width).count { x -> android.graphics.Color.luminance(p.getPixel(x, y)) > 0.5f } }
        assertEquals(listOf(320), pictures.filter { lightRows(it).sum() > 100 }.map { it.width })
        assertTrue(lightRows(pictures.first { it.width == 320 }).all { it < 200 })
    }

    @Test
    fun theCropScreenFromThePreviewCropsHerPhotoToItsWindowAndItsConfirmSendsTheCroppedPictureToBob() {
        val preview = alice.previewOf(bobPage, alice.photo())
        tap(preview.findViewById(ViewIds.cropButton)!!)
        val request = shadowOf(preview).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(com.seldezo.ui.camera.cropping.CameraCropActivity::class.java, request.intent).setup().get()
        tap(crop.findViewById(ViewIds.rotateButton)!!)
        tap(crop.findViewById(ViewIds.confirmCropButton)!!)
        assertTrue(crop.isFinishing)
        shadowOf(preview).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        tap(preview.findViewById(ViewIds.confirmButton)!!)
        // Turned, her 64x48 photo stands 48x64; the window is placed inside it again, and the photo is cut to it.
        val picture = alice.pictureAtBob()
        assertTrue("${picture.width}x${picture.height}", picture.width in 1 until 48 && picture.height in picture.width + 1 until 64)
    }
}

/**
 * A work account (its entry in the local server's data file holds "work"), signed in on the sign-in
 * screen: its main screen adds the work tab (the upgrade page) and the manage tab (the subscription
 * tiers and the admin console link page); the billing stand-in answers unpaid, and nothing is bought.
 */
@RunWith(AppTestRunner::class)
class WorkPagesJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"boss01":{"name":"boss01","password":"secret99","email":"boss@acme.example","channels":[],
            "work":{"network":"acme","role":"admin"}}},"channels":{}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }


    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    @Test
    fun aWorkAccountsMainScreenShowsItsWorkAndManageTabsWithTheirPages() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("boss01", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.idle()
        val home = main.tabsController!!
        assertEquals(listOf(RecentTabs.RECENT, RecentTabs.USERS, RecentTabs.CHANNELS, RecentTabs.WORK, RecentTabs.MANAGE), home.screens.map { it.type })
        assertEquals(listOf("Upgrade", "Open the admin console to manage users and channels"), home.screens.drop(3).map { it.tabText })
        // The work tab's page: the upgrade texts, and its button; a tap buys nothing (the store offers no plan).
        home.selectScreen(RecentTabs.WORK)
        AppTestSupport.idle()
        val work = AppTestSupport.views(home.currentScreen()!!.view)
        assertTrue(work.filterIsInstance<TextView>().any { it.text == "Upgrade to a work account" })
        // Its subscription line names the price of a plan on offer; the store offers none, so it shows no unfilled %value%.
        assertTrue(work.filterIsInstance<TextView>().none { it.text.contains("%value%") })
        work.first { it.id == ViewIds.actionButton }.performClick()
        AppTestSupport.idle()
        val iapModel = androidx.lifecycle.ViewModelProvider(main)[app.upgrade.UpgradeViewModel::class.java]
        assertEquals(null, iapModel.iapManager.getCurrentSubscriptionId())
        // The manage tab: the subscription tiers and the console link page, which the pager's listener times.
        home.selectScreen(RecentTabs.MANAGE)
        AppTestSupport.idle()
        val manage = AppTestSupport.views(home.currentScreen()!!.view)
        assertTrue(manage.any { it.id == ViewIds.contacts_dlg_subscription_tiers_compose_view && (it as ViewGroup).childCount > 0 })
        assertTrue(manage.any { it.id == ViewIds.contacts_dlg_console_aso_compose_view && (it as ViewGroup).childCount > 0 })
        assertTrue(home.channelSearchPanel!!.openedAt > 0)
        // The console page's promo is part of the page: no window covers the main screen.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theSubscriptionPagesNeedHelpLinkOpensTheSupportFormWhoseTicketReachesTheServer() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        HttpService.route("127.0.0.1:${server.httpPort}")
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("boss01", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.idle()
        main.tabsController!!.selectScreen(RecentTabs.MANAGE)
        AppTestSupport.idle()
        // A node of the window's Compose content: its texts, and a tap as an accessibility service gives it.
        fun nodes(view: View): List<SemanticsNode> {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            return AppTestSupport.views(view).filterIsInstance<ViewRootForTest>().flatMap { it.measureAndLayoutForTest(); all(it.semanticsOwner.rootSemanticsNode) }.toList()
        }
        fun texts(node: SemanticsNode): List<String> = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
        fun tap(view: View, text: String) = nodes(view).first { SemanticsActions.OnClick in it.config && text in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        tap(main.window.decorView, "Need help?")
        AppTestSupport.idle()
        val form = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("Contact support", "Tell us what you need and we will get back to you.", "A charge or a payment",
            "My plan or its number of users", "Something else", "Contact support"), texts(nodes(form).first()))
        tap(form, "A charge or a payment")
        AppTestSupport.idle()
        // The whole form shows on the phone's screen: a finger's touch on Contact support, at its centre, sends it.
        val send = nodes(form).last { SemanticsActions.OnClick in it.config && "Contact support" in texts(it) }.boundsInWindow.center
        assertTrue(send.y < form.height)
        val now = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) form.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, action, send.x, send.y, 0))
        // The ticket reaches the local server under its topic, and the answer's address shows in the toast.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ShadowToast.getTextOfLatestToast() == "Your request was sent. We will reply to boss@acme.example." })
        val tickets = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("boss01").getJSONArray("tickets")
        assertEquals(listOf("billing"), (0 until tickets.length()).map { tickets.getJSONObject(it).getString("category") })
    }

    /** The manage tab's Open the admin console: the link is mailed to the admin, and the screen says where. */
    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theManageTabsOpenTheAdminConsoleMailsTheLinkAndSaysWhere() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        HttpService.route("127.0.0.1:${server.httpPort}")
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("boss01", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.idle()
        main.tabsController!!.selectScreen(RecentTabs.MANAGE)
        AppTestSupport.idle()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val nodes = AppTestSupport.views(main.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.measureAndLayoutForTest(); all(it.semanticsOwner.rootSemanticsNode) }
        nodes.first { SemanticsActions.OnClick in it.config && all(it).any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "OPEN THE ADMIN CONSOLE" } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            ShadowDialog.getLatestDialog()?.let { dialog -> AppTestSupport.views(dialog.window!!.decorView).any { (it as? TextView)?.text == "We sent the link to boss@acme.example" } } == true })
        assertEquals(1, JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("boss01").getJSONArray("console_links").length())
    }

    companion object {
        /** The remote config backend, up before the app starts and fetches from it: the purchase support form is on. */
        private val configFile = File.createTempFile("config", ".json").apply {
            writeText("""{"accounts":{},"channels":{},"remote_config":{"enable_app_trial_purchase_support_form":true}}""")
        }
        private lateinit var config: LocalServer

        @JvmStatic
        @BeforeClass
        fun startConfig() {
            config = LocalServer(configFile).start()
            System.setProperty(FirebaseRemoteConfig.BACKEND, "http://127.0.0.1:${config.httpPort}/remote_config")
        }

        @JvmStatic
        @AfterClass
        fun stopConfig() {
            System.clearProperty(FirebaseRemoteConfig.BACKEND)
            config.close()
            configFile.delete()
        }
    }
}
