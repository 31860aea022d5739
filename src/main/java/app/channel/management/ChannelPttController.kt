package app.channel.management

import android.app.Activity
import app.bus.CodeEventSource
import app.dispatch2.ConfigStore
import app.plugins2.PlugInView
import com.seldezo.ui.MenuActionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The create-channel entry of the channels tab. It is enabled while the configuration allows
 * creating channels (the "allowCreateChannel" flag); enabledState follows that, and the owners
 * refresh it when the configuration or the bus reports a change. click runs onCreate, which opens
 * the create-channel screen.
 */
class ChannelPttController(
    private val pttBus: CodeEventSource,
    private val config: ConfigStore,
    private val onCreate: MenuActionHandler
) : PlugInView {
    private var activity: Activity? = null

    val enabledState = MutableStateFlow(false)

    init {
        enabledState.value = isEnabled()
    }

    fun isConfigEnabled(): Boolean = config.readBoolean(ALLOW_CREATE_CHANNEL)

    fun isEnabled(): Boolean = isConfigEnabled()

    /** Opens the create-channel screen when creating is allowed. */
    fun click() {
        if (isEnabled()) onCreate.invoke()
    }

    override fun attach(activity: Activity) {
        this.activity = activity
        enabledState.value = isEnabled()
    }

    override val isRunning: Boolean
        get() = activity != null

    override val runningFlow: Flow<Boolean?>
        get() = enabledState

    override val isReady: Boolean
        get() = enabledState.value

    override val isConnected: Boolean
        get() = isEnabled()

    override val text: String?
        get() = null

    override fun stop() {
        activity = null
    }

    override fun hasFab(): Boolean = true

    /** The channels tab's button opens the create-channel screen. */
    override fun onFabClick() = click()

    companion object {
        const val ALLOW_CREATE_CHANNEL = "allowCreateChannel"
    }
}
