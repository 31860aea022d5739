package app.bluetooth

/**
 * A Bluetooth media event of a chat: the chat's id and what the headset asked for.
 */
class Bundle(private val chatId: String?, private val operation: Any?) {
    fun chatId(): String? = chatId

    fun operation(): Any? = operation
}
