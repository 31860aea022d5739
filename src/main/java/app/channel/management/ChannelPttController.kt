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
 * creating channels (the channel management feature, ConfigStore.channelCreationFeature); enabledState follows that, and the owners
 * refresh it when the configuration or the bus reports a change. click, which the tab's button runs
 * (attach), runs onCreate, which opens the create-channel screen.
 */
class ChannelPttController(
    private val pttBus: CodeEventSource,
    private val config: ConfigStore,
    private val onCreate: MenuActionHandler
) : PlugInView {
    val enabledState = MutableStateFlow(false)

    init {
        enabledState.value = isEnabled()
    }

    fun isConfigEnabled(): Boolean = config.channelCreationFeature().value

    fun isEnabled(): Boolean = isConfigEnabled()

    /** Opens the create-channel screen when creating is allowed. */
    fun click() {
        if (isEnabled()) onCreate.invoke()
    }

    /** The channels tab's button opens the create-channel screen. */
    override fun attach(activity: Activity) {
        enabledState.value = isEnabled()
        click()
    }

    override val isRunning: Boolean
        get() = enabledState.value

    override val runningFlow: Flow<Boolean?>
        get() = enabledState

    override val isReady: Boolean
        get() = enabledState.value

    override val isConnected: Boolean
        get() = isEnabled()

    /** The button's word, as the tab's create-channel banner names it. */
    override val text: String?
        get() = app.ui.AppServices.languageManager.getString("create_channel_button")

    override fun stop() {
        enabledState.value = false
    }

    override fun hasFab(): Boolean = true
}
