/*
 * Watches the connection states of the connectable buttons, plus a headset monitor and a fallback
 * shortcut, and calls recordEvent on each fresh connection. Bursts of connections less than 100 ms
 * apart become one event. rebuildButtons assembles the watched states and restarts the collector,
 * and ConnectionConsumer kind 0 calls it again when the button count changes. relax and restrict
 * set the bit 64 aspect, and stop cancels both scopes and empties the pending set.
 */
package app.buttons2

import app.account2.ConnectableDevice
import app.account2.ConnectionState
import app.account2.HeadsetProfileMonitor
import app.account2.ProfileStateMonitor
import app.account2.ServiceStateMonitor
import app.account2.ShortcutMonitor
import audio.PlayerController
import app.health.BitFlagAspect
import app.ui.ButtonProvider
import app.ui.PowerToggle
import app.util.ScopeUtils
import app.util2.AppHelpers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import java.util.Collections
import java.util.HashSet

/**
 * Records a health event whenever one of the buttons' connection states reports a new connection.
 */
@OptIn(FlowPreview::class)
class ButtonsPowerState(
    val buttons: ButtonProvider,
    private val fallbackButton: ShortcutMonitor,
    buttonChanges: Flow<*>,
    private val inputProfile: PlayerController?,
    powerManager: PowerToggle,
    private val dispatcher: CoroutineDispatcher
) : HealthMonitor(
    powerManager,
    5,
    10800000L,
    BitFlagAspect(64L, false),
    true,
    16
) {

    private var refreshJob: CoroutineScope? = null
    private val timeoutMs: Long = 100L
    /**
     * Holds the states counted as connected since they last reported false. It is synchronized
     * because collectors on the dispatcher add and remove entries while rebuildButtons may clear
     * it. It is declared above init so it exists before init calls rebuildButtons.
     */
    private val pendingButtons: MutableSet<ConnectionState> = Collections.synchronizedSet(HashSet())
    var buttonCount: Int
    private var job: CoroutineScope?

    override fun relax() {
        stateFlow.value = BitFlagAspect(64L, false)
    }

    override fun restrict() {
        stateFlow.value = BitFlagAspect(64L, true)
    }

    fun rebuildButtons() {
        pendingButtons.clear()
        val states = buttons.getButtonsByType(null)
            .filterIsInstance<ConnectableDevice>()
            .map { it.getState() }
        val all = ArrayList<ConnectionState>(states)
        val additional = ArrayList<Flow<*>>()
        additional += states.filterIsInstance<ProfileStateMonitor>().map(ProfileStateMonitor::flow)
        additional += states.filterIsInstance<ServiceStateMonitor>().map(ServiceStateMonitor::flow)
        // These monitors are represented by the headset monitor built from their flows.
        all.removeAll { it is ProfileStateMonitor || it is ServiceStateMonitor }
        // Always added, even when no profile or service monitors were found, in which case the
        // headset monitor gets an empty flow list.
        all += HeadsetProfileMonitor(inputProfile?.active, flows = additional)
        // Fall back to the default button only when no such monitor is present.
        if (all.filterIsInstance<ShortcutMonitor>().isEmpty()) {
            all += fallbackButton
        }

        // Cancelled only after the new list is built, and the pending set is already empty, so
        // every state starts fresh.
        refreshJob?.cancel()
        // Each state reports true only the first time it connects after the last rebuild.
        val flows = all.map { state ->
            state.observeConnected()
                .distinctUntilChanged()
                .onEach { connected -> if (!connected) pendingButtons.remove(state) }
                .map { connected -> connected && pendingButtons.add(state) }
        }
        // Only true values pass. add returns true only when the state was not in the set, and a
        // false from that state removes it first. So connect, disconnect, connect yields two
        // events, while a repeated true is dropped by distinctUntilChanged.
        val merged = flows.merge().filter { it }
        // debounce emits only after 100 ms pass with no newer value. Two buttons connecting 30 ms
        // apart yield one recordEvent, 100 ms after the second.
        val debounced = if (timeoutMs > 0L) merged.debounce(timeoutMs) else merged

        val scope = ScopeUtils.launchIn(dispatcher)
        AppHelpers.collectInScope(debounced, scope, ConnectionConsumer(this, 1))
        refreshJob = scope
    }

    override fun stop() {
        super.stop()
        pendingButtons.clear()
        refreshJob?.cancel()
        refreshJob = null
        job?.cancel()
        job = null
    }

    init {
        // Initial button count
        buttonCount = buttons.getButtonsByType(null).size
        rebuildButtons()

        val scope = CoroutineScope(dispatcher)
        // Observe button flow changes
        AppHelpers.collectInScope(buttonChanges, scope, ConnectionConsumer(this, 0))
        job = scope
    }
}
