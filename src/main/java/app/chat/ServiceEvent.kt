package app.chat

/** An event of the service's bus; getType is its event code. */
interface ServiceEvent : ChatItem

/** The event code: ChatItem's type, under the name the handlers call. */
fun ServiceEvent.getType(): Int = type
