/*
 * Builds a view that hosts Compose content and, when sendConsoleLink runs, logs a button-click
 * analytics event and then collects the admin console state. K1 inflates a layout and sets its
 * ComposeView content to ComposeActions, passing the screen itself as the last argument. U1 and L1
 * do nothing. The screen time sent with the event is the clock's current time minus openedAt, so
 * openedAt must be set before the click for that figure to mean time spent on the screen. The
 * collection runs in the lifecycleScope of i_2, in a coroutine launched only after the event has
 * been sent.
 */
package app.bralalia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.adminconsole.AdminConsoleStates
import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import app.channelflow.ComposeActions
import app.channelflow.EventCollector
import app.clock.TimeSource
import app.compose.SwitchLambda
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds
import com.airbnb.lottie.model.animatable.g
import kotlinx.coroutines.launch
import managetab.ManageTabViewModel
import text.LifecycleOwnerHolder

class ConsoleLinkScreen(
    val host: SwitchLambda,
    @JvmField val analytics: KeyedAnalyticsSink,
    @JvmField val clock: TimeSource,
    @JvmField val strings: LocalizedStrings,
) : g(3), ManageTabViewModel {

    /** The result dialogs that the state's collector shows read their words from the screen's strings. */
    override val languageManager: LocalizedStrings get() = strings

    /** Start time subtracted from the clock to report the screen time on send. */
    @JvmField var openedAt: Long = 0L

    override fun K1(context: Context): View {
        // Because the root is null, the layout's root parameters are not applied until a parent
        // adds this view.
        val view = LayoutInflater.from(context).inflate(Layouts.contacts_page_console_aso, null)
        val composeView = view.findViewById<ComposeView>(ViewIds.contacts_dlg_console_aso_compose_view)
        composeView.setContent {
            ComposeActions(5, context, this)
        }
        return view
    }

    override fun U1(active: Boolean) {
    }

    override fun L1() {
    }

    fun sendConsoleLink() {
        // Log the click, then collect the admin console state with an EventCollector
        val analyticsEvent = AnalyticsEventBuilder("button_click").apply {
            addProperty("screen_name", "ManageConsole")
            addProperty("action_type", "send_console_link")
            addProperty("click_text", "SendMeALink")
            // For example, a clock reading of 10000 with openedAt at 4000 sends a screen_time of
            // 6000.
            addProperty("screen_time", clock.currentTimeMillis() - openedAt)
        }
        analytics.sendEvent(analyticsEvent)

        // The cast throws ClassCastException if i_2 is not a LifecycleOwnerHolder. The collect
        // keeps running until that scope is cancelled.
        val scope = (i_2 as LifecycleOwnerHolder).lifecycleScope
        scope.launch {
            (host.target as AdminConsoleStates).observeState().collect(EventCollector(this@ConsoleLinkScreen, 8))
        }
    }
}
