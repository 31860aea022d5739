package users

import android.app.Activity
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import app.plugins2.PlugInView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import plugins.PlugInRegistry

/**
 * The users tab's plug-in while its button offers the upgrade to the enterprise plan. It stands in
 * the plug-in registry from its start, so that later tabs find the same plug-in there
 * (PlugInRegistry.usersPlugIn), and is running once attached to an activity; stop takes it out again. The feature check, the
 * environment, the error reporter, the UI runner, the HTTP client factory and the tracker are
 * kept as the users tab hands them in.
 */
class UsersPlugIn(
    @JvmField val featureCheck: features.FeatureCheck,
    @JvmField val environment: app.net.ClientSession,
    @JvmField val config: ConfigStore,
    @JvmField val languageManager: LocalizedStrings,
    @JvmField val accounts: account.AccountManager,
    @JvmField val reporter: app.ui.ErrorReporter,
    @JvmField val uiRunner: Any?,
    @JvmField val pttBus: ptt.PttBus,
    @JvmField val registry: PlugInRegistry,
    @JvmField val httpClientFactory: Any,
    @JvmField val tracker: app.analytics.AnalyticsSink,
) : PlugInView {
    private val running = MutableStateFlow<Boolean?>(false)
    private var activity: Activity? = null

    init {
        registry.register(this)
    }

    override fun attach(activity: Activity) {
        this.activity = activity
        running.value = true
    }

    override val isRunning: Boolean
        get() = running.value == true

    override val runningFlow: Flow<Boolean?>
        get() = running

    override val isReady: Boolean
        get() = activity != null

    override val isConnected: Boolean
        get() = activity != null

    /** The upgrade offer's title, as the upgrade tab names it. */
    override val text: String?
        get() = languageManager.getString("new_upgrade_tab_title")

    override fun stop() {
        activity = null
        registry.unregister(this)
        running.value = false
    }
}
