/*
 * Chat item identified by a single string key and nothing else.
 */
package app.chat

interface PinnedKey : ChatItem {
    val key: String
}
