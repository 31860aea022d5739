package queue

import java.util.function.Consumer

// Lambda forwarder to a DeviceSessionManager state-flow setter.
// slot:
//   0 -> signalState
//   1 -> batteryState
//   2 -> connectionState
//   3 -> pttState
internal class StateForwarder(
    private val owner: DeviceSessionManager,
    private val slot: Int,
) : Consumer<Int> {
    override fun accept(value: Int) {
        // Any slot other than 0, 1 or 2 writes pttState, so an out-of-range slot never throws.
        when (slot) {
            0 -> owner.signalState.value = value
            1 -> owner.batteryState.value = value
            2 -> owner.connectionState.value = value
            else -> owner.pttState.value = value
        }
    }
}
