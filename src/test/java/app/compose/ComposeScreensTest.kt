package app.compose

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.resources.ViewIds
import bluetooth.discovery.EnabledState
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class ComposeScreensTest {

    /** The texts that a compose view shows, in the order of its semantics tree. */
    private fun shownTexts(view: ComposeView): List<String> =
        (view.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theBluetoothDiscoveryScreenWithBluetoothOnShowsItsDeviceSectionRows() {
        val failures = Collections.synchronizedList(ArrayList<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e); e.printStackTrace() }
        try {
            openTheScreenAfterTheServiceStart()
            assertEquals(emptyList<Throwable>(), failures.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    private fun openTheScreenAfterTheServiceStart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        // The service's start sets up the audio route, with the Bluetooth controller that the screen
        // asks whether Bluetooth is on.
        AppTestSupport.startService()

        val controller = Robolectric.buildActivity(BluetoothDiscoveryActivity::class.java).setup()
        val activity = controller.get()
        try {
            // Each lazy row of the list runs its item content: the two section headers and, with no
            // device paired or found, the two empty texts.
            val strings = activity.viewModel.languageManager
            val rows = listOf("bluetooth_discovery_section_one_title", "bluetooth_discovery_no_connected",
                "bluetooth_discovery_section_two_title", "bluetooth_discovery_no_available").map { strings.getString(it) }
            val view = activity.findViewById<ComposeView>(ViewIds.compose_view)
            // The main looper runs with its frames.
            AppTestSupport.waitFor(ShadowLooper::runUiThreadTasksIncludingDelayedTasks) { shownTexts(view) == rows }
            assertTrue(activity.viewModel.stateFlow.value is EnabledState)
            assertEquals(rows, shownTexts(view))
        } finally {
            controller.pause().stop().destroy()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        }
    }
}
