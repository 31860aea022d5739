/*
 * Holds the state shared across the signup flow's screens and turns user actions into analytics
 * calls. Screens read and write the plain fields such as entryPoint and suggestedNetwork, and
 * showScreen publishes navigation through a replaying shared flow. The analytics methods each
 * convert entryPoint with EntryPoint.fromString first, so every call reports the entry point that
 * is current when it runs.
 */
package app.galrovan

import app.account3.AccountManager2
import analytics.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import bus.PttBus
import app.ui.AppController
import app.ui.SignInManager
import com.seldezo.ui.BaseViewModel
import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.localization.LocalizedStrings
import app.dispatch2.Restrictable
import app.dispatch2.isEnabled
import screens.SignupScreen
import signup.EntryPoint
import tracking.ConfigStore
import app.clock.TimeSource
import app.clock.UiRunner

class GalroVanSignupViewModel(pttBus: PttBus, uiRunner: UiRunner, languageManager: LocalizedStrings, accounts: AccountManager2, signInManager: SignInManager, uiManager: AppController, restrictable: Restrictable, analytics: ConfigStore, time: TimeSource) : BaseViewModel(pttBus, uiRunner, signInManager, uiManager, languageManager, accounts) {
    val analytics: ConfigStore
    val uiRunner4: UiRunner
    val accounts2: AccountManager2
    val clock: TimeSource
    var errorMessage: String? = null
    val featureFlags: Restrictable
    var isFirstLaunch: Boolean = false
    var isSignupStarted: Boolean = false
    var pendingNetworkUrl: String? = null
    var signupSource: String? = null
    var upsellSource: String? = null
    var suggestedNetwork: String? = null
    var entryPoint: String? = null
    /**
     * The mutable flow receives navigation requests, and screenEventsReadOnly exposes the same
     * instance without emit access.
     */
    val screenEvents: MutableSharedFlow<SignupScreen>
    val screenEventsReadOnly: SharedFlow<SignupScreen>

    init {
        this.uiRunner4 = uiRunner
        this.accounts2 = accounts
        this.featureFlags = restrictable
        this.analytics = analytics
        this.clock = time
        // Replay 1 hands the newest screen to a collector that subscribes late, such as after a
        // configuration change. Because it drops the oldest value instead of suspending, emit
        // never blocks the caller.
        this.screenEvents = MutableSharedFlow<SignupScreen>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        this.screenEventsReadOnly = this.screenEvents
    }

    /**
     * Returns true only for the "zwtab" or "emergencyUpsell" entry points, and then only if the
     * feature flag is on. For example, "signup" gives false, null gives false and "zwtab" gives
     * featureFlags.isEnabled().
     */
    fun shouldShowGalroVanPrompt(): Boolean {
        if (this.entryPoint == "signup") {
            return false
        } else {
            if ((this.entryPoint != "zwtab") && (this.entryPoint != "emergencyUpsell")) {
                return false
            } else {
                return featureFlags.isEnabled()
            }
        }
    }

    /**
     * Emits inside viewModelScope, so a request made after the view model is cleared is cancelled
     * rather than delivered.
     */
    fun showScreen(screen: SignupScreen) {
        viewModelScope.launch {
            screenEvents.emit(screen)
        }
    }

    fun submitSignup(screen: AnalyticsScreen) {
        val source: EntryPoint = EntryPoint.fromString(entryPoint)
        analytics.submit(screen, source)
    }

    fun submitWithDetails(screen: AnalyticsScreen, actionType: String?, clickText: String?, screenTime: Long) {
        val source: EntryPoint = EntryPoint.fromString(entryPoint)
        analytics.submitWithDetails(screen, source, actionType, clickText, screenTime)
    }

    /**
     * Builds a "modal_click" event whose screen name and action type are fixed. The user id,
     * network and source are taken from the analytics store at call time, and screenTime and
     * clickText come from the caller.
     */
    fun logCtaClick(screenTime: Long, clickText: String?) {
        val source: EntryPoint = EntryPoint.fromString(entryPoint)
        val src = analytics.toSource(source)
        val userId = analytics.userId()
        val event = AnalyticsEventBuilder("modal_click")
        event.addProperty("source", src.value)
        event.addProperty("user_id", userId)
        event.addProperty("network", analytics.network())
        event.addProperty("screen_name", "SeldezoWorkPrompt")
        event.addProperty("action_type", "cta")
        event.addProperty("click_text", clickText)
        event.addProperty("screen_time", screenTime)
        (analytics.eventSink as KeyedAnalyticsSink).sendEvent(event)
    }
}
