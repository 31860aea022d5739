package app.chat

/** An entry of the notifications menu: who it is from, what it is about, and how many. */
interface NotificationItem : ChatItem {
    fun getLabel(): String
    fun getTitle(): String
    fun getCount(): Int
}
