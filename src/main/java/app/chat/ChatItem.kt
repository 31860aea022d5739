/*
 * Base contract: every chat item reports an integer type and accepts another item.
 */
package app.chat

interface ChatItem {
    val type: Int
    fun accept(other: ChatItem)
}
