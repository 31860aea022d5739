package status

import app.bus.CodeEventSource
import app.ui.BusyStateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The user's status as the service notification shows it (the busy state of the active account):
 * it is read again at each event of the PTT bus and given on when it changed.
 */
class BusyStatusSource(
    private val busyState: BusyStateSource,
    private val bus: CodeEventSource
) : StatusSource {
    override val state: Flow<Int> = bus.flow()
        .map { busyState.getBusyState() }
        .onStart { emit(busyState.getBusyState()) }
        .distinctUntilChanged()
}
