package search

import android.app.Activity
import android.content.Intent
import app.localization.LocalizedStrings
import app.plugins2.PlugInView
import com.seldezo.ui.FindChannelActivity
import config.AlertConfig
import contacts.ContactManager
import core.SignInManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ptt.PttBus

/**
 * Recents plug-in shown while the screen asks for search: its button opens the channel search
 * screen. It is ready only while the user is signed in.
 */
class SearchChannelPanel(
    private val strings: LocalizedStrings,
    private val config: AlertConfig,
    private val bus: PttBus,
    private val signInManager: SignInManager,
    private val contacts: ContactManager,
) : PlugInView {
    private val running = MutableStateFlow<Boolean?>(false)
    private var activity: Activity? = null

    override fun attach(activity: Activity) {
        this.activity = activity
        running.value = true
    }

    override fun hasFab(): Boolean = true

    /** The tab's button opens the channel search screen from the attached activity. */
    override fun onFabClick() {
        val from = activity ?: return
        from.startActivity(Intent(from, FindChannelActivity::class.java))
    }

    override val isRunning: Boolean
        get() = running.value == true

    override val runningFlow: Flow<Boolean?>
        get() = running

    override val isReady: Boolean
        get() = signInManager.isAuthenticated()

    override val isConnected: Boolean
        get() = signInManager.isConnectedToService()

    override val text: String?
        get() = strings.getString("add_channel_find")

    override fun stop() {
        activity = null
        running.value = false
    }
}
