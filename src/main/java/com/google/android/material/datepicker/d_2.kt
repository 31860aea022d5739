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
 * allows creating channels (g, the channel management feature); [o] holds that and is refreshed (CallbackAdapter kind 10) whenever
 * the bus reports an event. A tap runs [onClick].
 */
class d_2(
    private val pttBus: CodeEventSource,
    private val config: ConfigStore,
    private val accounts: le.e_2<*>,
    private val onClick: () -> Unit
) : PlugInNotificationSource {
    private val scope = createDefaultAppScope()

    @JvmField
    val o = MutableStateValue<Boolean?>(g())

    init {
        val refresh = CallbackAdapter(this, 10)
        pttBus.collectAll(scope) { refresh.invoke(it) }
    }

    /** Whether the configuration allows creating channels. */
    fun g(): Boolean = config.channelCreationFeature().value

    override val title: String?
        get() = AppServices.languageManager.getString("create_channel_button")

    override val subtitle: String?
        get() = null

    override val loadingFlow: Flow<Boolean?>
        get() = o

    override val outcome: () -> Unit
        get() = onClick

    override val isEnabled: Boolean
        get() = o.value == true

    override fun stop() {
        scope.cancel()
    }
}
