/*
 * Chat item that exposes only a Group2 info value and nothing else.
 */
package app.chat

import app.contacts.Group2

interface MediaSource : ChatItem {
    val info: Group2
}
