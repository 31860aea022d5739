package com.google.android.material.datepicker

import app.bus.CodeEventSource
import app.dispatch2.ConfigStore
import app.flow.MutableStateValue
import app.plugins2.PlugInNotificationSource
import app.ui.AppServices
import app.ui.viewmodels.CallbackAdapter
import app.util2.createDefaultAppScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow

/**
 * The channels tab's banner that offers to create a channel. It shows while the configuration
 * allows creating channels ([canCreateChannels], the channel management feature); [enabled] holds that and is refreshed (CallbackAdapter kind 10) whenever
 * the bus reports an event. A tap runs [onClick].
 */
class CreateChannelBanner(
    private val pttBus: CodeEventSource,
    private val config: ConfigStore,
    private val accounts: le.e_2<*>,
    private val onClick: () -> Unit
) : PlugInNotificationSource {
    private val scope = createDefaultAppScope()

    @JvmField
    val enabled = MutableStateValue<Boolean?>(canCreateChannels())

    init {
        val refresh = CallbackAdapter(this, 10)
        pttBus.collectAll(scope) { refresh.invoke(it) }
    }

    /** Whether the configuration allows creating channels. */
    fun canCreateChannels(): Boolean = config.channelCreationFeature().value

    override val title: String?
        get() = AppServices.languageManager.getString("create_channel_button")

    override val subtitle: String?
        get() = null

    override val loadingFlow: Flow<Boolean?>
        get() = enabled

    override val outcome: () -> Unit
        get() = onClick

    override val isEnabled: Boolean
        get() = enabled.value == true

    override fun stop() {
        scope.cancel()
    }
}
