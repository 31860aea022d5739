package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.seldezo.platform.plugins.PlugInActivity
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity
import com.seldezo.plugins.PlugInActivityRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The screens that a new user meets show words: no text that they show is a string key (the
 * table's answer for a key that it lacks), holds a placeholder that the code left unfilled, or is
 * a button without a label.
 */
@RunWith(AppTestRunner::class)
class ScreenWordsTest {
    private val key = Regex("^[a-z0-9]+(_[a-z0-9]+)+$")
    private val placeholder = Regex("%[a-z_]+%|%\\d\\$[sd]")

    /** The shown texts of a view tree, compose views' texts included, with "(blank button)" for a button without one. */
    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is Button && view.text.isNullOrBlank() -> listOf("(blank button)")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun faults(activity: Activity): List<String> {
        AppTestSupport.idle()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        return shown(root).filter { it == "(blank button)" || key.matches(it.trim()) || placeholder.containsMatchIn(it) }
            .map { "${activity.javaClass.simpleName}: $it" }
    }

    private fun plugIn(model: Class<*>, binding: String): Activity {
        val intent = (AppTestSupport.component.plugInHostProvider.get() as app.plugins.PlugInHost).createActivityIntent(PlugInActivityRequest(
            model, Class.forName(binding).asSubclass(app.plugins2.PlugInBinder::class.java)))
        return Robolectric.buildActivity(PlugInActivity::class.java, intent).setup().get()
    }

    @Test
    fun theScreensOfANewUserShowWordsAndNoKeyOrPlaceholder() {
        AppTestSupport.startClient()
        val uiManager = AppTestSupport.component.appControllerProvider.get() as app.ui.AppController
        AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() }
        AppTestSupport.awaitStrings()
        val app = RuntimeEnvironment.getApplication()
        val screens = listOf<() -> Activity>(
            { Robolectric.buildActivity(WelcomeActivity::class.java).setup().get() },
            { Robolectric.buildActivity(SigninActivity::class.java).setup().get() },
            { Robolectric.buildActivity(AccountsActivity::class.java).setup().get() },
            { Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get() },
            { Robolectric.buildActivity(ReportActivity::class.java, Intent(app, ReportActivity::class.java).putExtra("user", "bob").putExtra("type", "user")).setup().get() },
            { Robolectric.buildActivity(ImportUsersActivity::class.java).setup().get() },
            { Robolectric.buildActivity(ConsumerChannelQuestionnaireActivity::class.java, Intent(app, ConsumerChannelQuestionnaireActivity::class.java).putExtra("channelName", "hikers")).setup().get() },
            { Robolectric.buildActivity(LocationActivity::class.java, Intent(app, LocationActivity::class.java).putExtra("contact", """{"name":"alice","full_name":"Alice"}""")).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.locationtracking.LocationTrackingActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.iap.view.IapManageActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity::class.java).setup().get() },
            { Robolectric.buildActivity(com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity::class.java).setup().get() },
            { plugIn(com.seldezo.ui.shareddevicesplugin.StartShiftViewModel::class.java, "com.seldezo.ui.shareddevicesplugin.StartShiftViewBinding") },
            { plugIn(com.seldezo.plugininvite.InviteViewModel::class.java, "com.seldezo.plugininvite.InviteViewBinding") },
        )
        assertEquals(emptyList<String>(), screens.flatMap { faults(it()) })
    }
}
