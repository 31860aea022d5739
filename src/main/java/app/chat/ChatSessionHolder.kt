/*
 * Chat item that exposes a single Adhoc session and nothing else.
 */
package app.chat

import app.contacts.Adhoc

interface ChatSessionHolder : ChatItem {
    val session: Adhoc
}
