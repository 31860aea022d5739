package app.bus

import app.chat.ChatItem

/**
 * The bus of PTT events: the event source that the app binds (see CodeEventSource) under the name
 * that its users take.
 */
interface PttBus : CodeEventSource {
    /** Calls [cb] with each event whose code is one of [codes]. */
    fun subscribe(codes: IntArray, cb: (ChatItem) -> Unit) = collectCodes(codes, cb)
}
