/*
 * Drives a full pairing flow under Robolectric against a LocalServer that runs from a temporary
 * JSON file. carl1 signs in, opens dana1's talk page and the audio menu's pair-new row, and the
 * pairing screen's discovery is then fed found-device broadcasts. The Bluetooth feature, adapter
 * state and permissions are set on the shadows before the service starts, so the app sees
 * Bluetooth present and allowed from its first check. The app's customizations are locked to the
 * server's config before the service starts. The test ends by reading the pairing screen's Compose
 * texts to see which found devices it lists.
 */
package com.seldezo.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Carl, signed in at the local server, whose settings let the app find and pair Bluetooth devices
 * itself (enableBluetoothManagingInApps): his talk page's audio menu opens the pairing screen, which
 * lists the audio devices that its discovery finds.
 */
@RunWith(AppTestRunner::class)
class BluetoothPairingJobTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Written during construction, before the server field below reads it, since properties
     * initialize in order; the two accounts list each other as contacts, and only carl1's settings
     * turn on enableBluetoothManagingInApps.
     */
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"carl1":{"name":"carl1","password":"secret99","contacts":["dana1"],"channels":[],"requests":[],
            "settings":{"enableBluetoothManagingInApps":true}},
            "dana1":{"name":"dana1","password":"secret99","contacts":["carl1"],"channels":[],"requests":[]}},"channels":{}}""")
    }
    /**
     * Started at construction, so each test instance has its own server and file; tearDown closes
     * it before deleting the file.
     */
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }


    /** The texts of the Compose content in [view]. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun texts(view: View): List<String> {
        // Depth-first, each node before its children, over the whole semantics tree.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Each Compose host view in the hierarchy is measured and laid out first so its semantics
        // tree is current; nodes without a Text property contribute nothing.
        return AppTestSupport.views(view).filterIsInstance<ViewRootForTest>().flatMap { it.measureAndLayoutForTest(); all(it.semanticsOwner.rootSemanticsNode) }
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }.toList()
    }

    /**
     * Pops started intents from the shadow queue until one targets type; intents for other
     * activities are dropped, and first throws if the queue runs out without a match.
     */
    private fun started(type: Class<*>) = generateSequence { shadowOf(context).nextStartedActivity }.first { it.component?.className == type.name }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun theTalkPagesAudioMenuOpensThePairingScreenWhichListsTheHeadsetThatItsDiscoveryFinds() {
        // A device with Bluetooth on, whose permissions the app holds.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        // The adapter is kept so the loop below can make the remote devices the broadcasts carry
        // and check that discovery runs.
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // Both the scan/connect permissions and the location permissions are granted, so whichever
        // set the app checks is held.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("carl1", "secret99")
        // The talk page below needs dana1 in the current account's contacts, so waiting for
        // sign-in alone is not enough.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() &&
                (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("dana1") != null
        })
        // Dana's talk page: its audio button opens the audio menu, whose last row pairs a new device.
        val page = Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "dana1")
        // visible() attaches the window, so taps and the dialog they open behave as on screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java, page).setup().visible().get()
        AppTestSupport.idle()
        AppTestSupport.tap(activity.findViewById<View>(ViewIds.details_button_audio)!!)
        AppTestSupport.idle()
        // The menu row is found by identity with the PairNewAudioItem.pairNew tag rather than by
        // its text; first throws if the dialog has no such row.
        AppTestSupport.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it.tag === PairNewAudioItem.pairNew }.performClick()
        AppTestSupport.idle()
        // The click only recorded the intent; the pairing screen is built from it here.
        val screen = Robolectric.buildActivity(BluetoothDiscoveryActivity::class.java, started(BluetoothDiscoveryActivity::class.java)).setup().get()
        // Lets the screen start its discovery, which the check below needs.
        AppTestSupport.advance()
        // Its discovery finds a headset (an audio device's class) and a phone, as the system reports them.
        assertTrue(adapter.isDiscovering)
        // Two devices that differ only in address, name and class value; the assertions expect the
        // first name shown and the second not.
        for ((address, name, deviceClass) in listOf(Triple("00:11:22:33:44:66", "Road Headset", 1028), Triple("00:11:22:33:44:77", "Pocket Phone", 524))) {
            val device = adapter.getRemoteDevice(address)
            shadowOf(device).setName(name)
            // The class is read back from a parcel holding only its int; setDataPosition(0)
            // rewinds the parcel so the read starts at that int.
            val parcel = Parcel.obtain().apply { writeInt(deviceClass); setDataPosition(0) }
            shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel))
            // Each device reaches the app as the system's ACTION_FOUND broadcast, with the device
            // as its extra.
            context.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        }
        AppTestSupport.advance()
        val shown = texts(screen.window.decorView)
        // Passing the text list as the message prints everything shown if the check fails.
        assertTrue(shown.toString(), shown.contains("Road Headset"))
        assertTrue(shown.toString(), !shown.contains("Pocket Phone"))
    }
}
