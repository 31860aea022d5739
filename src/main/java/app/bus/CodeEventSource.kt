package app.bus

import app.chat.ChatItem

import com.seldezo.ui.CallbackRegistry

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

/**
 * Events are ChatItem values selected by integer codes; scope defaults to null where a caller
 * gives none.
 */
interface CodeEventSource {
    fun post(event: ChatItem)
    fun emit(event: ChatItem)
    fun collect(scope: CoroutineScope? = null, codes: IntArray, cb: (ChatItem) -> Unit)
    fun collectAll(scope: CoroutineScope? = null, cb: (ChatItem) -> Unit)
    fun collectCodes(codes: IntArray, cb: (ChatItem) -> Unit)
    fun collectCode(code: Int, function: (ChatItem) -> Unit)
    fun codeFlow(vararg codes: Int): Flow<ChatItem>

    /** Every event, as a flow ([codeFlow] with no codes). */
    fun flow(): Flow<ChatItem> = codeFlow()

    fun attachCallbackRegistry(callbackRegistry: CallbackRegistry)

    /** Calls [cb] with every event while [scope] lives; its result is not used. */
    fun subscribe(scope: CoroutineScope?, cb: (ChatItem) -> Any?) = collectAll(scope) { cb(it) }

    /** Calls [cb] with each event whose code is one of [codes] while [scope] lives. */
    fun subscribe(scope: CoroutineScope?, codes: IntArray, cb: (ChatItem) -> Any?) = collect(scope, codes) { cb(it) }

    /** [subscribe] to the events of [codes], under the name that the two-factor screen uses. */
    fun addListener(scope: CoroutineScope?, codes: IntArray, cb: (ChatItem) -> Any?) = subscribe(scope, codes, cb)

    /** Runs [action] for each event whose code is one of [codes] while [scope] lives. */
    fun register(scope: CoroutineScope?, codes: IntArray, action: Runnable) = collect(scope, codes) { action.run() }

    /** [subscribe] to every event, under the name that the list menus use. */
    fun observe(scope: CoroutineScope?, cb: (ChatItem) -> Any?) = subscribe(scope, cb)
}
