/*
 * Keeps a flag aspect (bit 8) set while none of the connectable buttons is connected. The
 * constructor reads the buttons once and subscribes to buttonChanges. ButtonUpdateConsumer kind 0
 * handles each change and rebuilds only when the button count moved. Kind 1 receives the combined
 * connection flow and writes its negated value into stateFlow. stop cancels both scopes.
 */
package app.buttons2

import app.account2.Account2
import app.account2.ConnectableDevice
import app.health.BitFlagAspect
import app.health.StateHolder
import app.ui.ButtonProvider
import app.util.ScopeUtils
import app.util2.AppHelpers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow

/**
 * Tracks whether the connectable buttons report a connection.
 */
class ButtonStateHolder(
    val buttons: ButtonProvider,
    buttonChanges: Flow<*>,
    private val dispatcher: CoroutineDispatcher
) : StateHolder(BitFlagAspect(8L, false)) {

    /**
     * Declared above init, so its null initializer runs first and does not overwrite the job that
     * init's updateButtons call stores.
     */
    private var updateJob: CoroutineScope? = null
    var buttonCount: Int
    private var subscription: CoroutineScope?

    fun updateButtons(buttons: Array<Account2>) {
        val states = buttons.filterIsInstance<ConnectableDevice>().map { it.getState() }
        // Cancelled before the empty check, so an empty list also stops the previous collector.
        updateJob?.cancel()

        if (states.isEmpty()) {
            stateFlow.value = BitFlagAspect(8L, false)
            return
        }

        val flows = states.map { it.observeConnected() }.toList().toTypedArray()
        // True while any one button is connected; with every flow false it is false.
        val combined = kotlinx.coroutines.flow.combine(*flows) { connected -> connected.any { it } }
        val scope = ScopeUtils.launchIn(dispatcher)
        AppHelpers.collectInScope(combined, scope, ButtonUpdateConsumer(this, 1))
        updateJob = scope
    }

    init {
        val initialButtons = buttons.getButtonsByType(null)
        buttonCount = initialButtons.size
        updateButtons(initialButtons)

        val scope = ScopeUtils.launchIn(dispatcher)
        // Observe buttons flow changes
        AppHelpers.collectInScope(buttonChanges, scope, ButtonUpdateConsumer(this, 0))
        subscription = scope
    }

    override fun stop() {
        updateJob?.cancel()
        updateJob = null
        subscription?.cancel()
        subscription = null
    }
}
