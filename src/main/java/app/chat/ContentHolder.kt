/*
 * Chat item that wraps a single VoiceOutStream as its message.
 */
package app.chat

import app.messages.VoiceOutStream

interface ContentHolder : ChatItem {
    val message: VoiceOutStream
}
