/*
 * Collects the repository's event flow and logs one line for each Bundle that carries a chat id,
 * with the text chosen by the type of its operation. Other values, bundles without a chat id and
 * other operation types are ignored.
 */
package app.bluetooth

import app.ui.LogSink

class BluetoothStateCollectorImpl(
    private val bluetoothRepository: BluetoothRepository,
    private val logger: LogSink
) : BluetoothStateCollector {

    override suspend fun invoke() {
        collectBluetoothState()
    }

    /**
     * This suspends while the events flow keeps emitting and returns only when the flow completes.
     */
    suspend fun collectBluetoothState() {
        (bluetoothRepository.eventsFlow as kotlinx.coroutines.flow.Flow<Any?>).collect { value ->
            when (value) {
                is Bundle -> {
                    val chatId = value.chatId()
                    if (chatId != null) {
                        val operation = value.operation()
                        when (operation) {
                            is PlayIntent -> logger.info("(BLUETOOTH: $chatId) bluetooth is playing")
                            is TextMessageIntent -> logger.info("(BLUETOOTH: $chatId) bluetooth is stopped")
                            is CancelPauseIntent -> logger.info("(BLUETOOTH: $chatId) bluetooth state is unknown")
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
