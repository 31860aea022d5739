package app.chat

/** An event of the service's bus; getType is its event code. */
interface ServiceEvent : ChatItem {
    fun getType(): Int
}
