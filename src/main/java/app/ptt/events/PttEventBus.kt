/*
 * Delivers ChatItem events to collectors through one shared flow, filtered by integer type codes.
 * emit coalesces events: the first event of a type is held for 200 ms, later events of that type
 * in that window are merged into it through accept, and then it is posted. post emits to the flow
 * on the bus scope and, for an Event not yet handled, marks it handled and dispatches it to d0_2.h
 * when that is set.
 */
package app.ptt.events

import android.util.SparseArray
import app.bus.CodeEventSource
import app.bus.PttBus
import app.chat.ChatItem
import app.event.Event
import app.photo.ImageUtils
import app.ui.LogSink
import app.util2.AppHelpers
import com.seldezo.ui.CallbackRegistry
import com.seldezo.ui.ContactSelectionListener
import app.flow.c0_2
import kotlin.reflect.d0_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class PttEventBus(
    private val logger: LogSink,
    dispatcher: CoroutineDispatcher,
) : PttBus, CodeEventSource, ContactSelectionListener {
    /**
     * With no replay, an event emitted while nobody collects is lost; the 20 extra slots let
     * bursts buffer before emit suspends.
     */
    private val events = MutableSharedFlow<ChatItem>(extraBufferCapacity = 20)

    private val scope = ImageUtils.createScope(dispatcher)

    /**
     * Holds at most one pending event per type; every access is inside synchronized on this bus.
     */
    private val eventsByType = SparseArray<ChatItem>()

    override fun attachCallbackRegistry(callbackRegistry: CallbackRegistry) {
        logger.info("(PttBusImpl) Start")
        callbackRegistry.notifyCallback(this)
    }

    /**
     * No types means every event; codeFlow(3, 5) passes only items whose type is 3 or 5.
     */
    override fun codeFlow(vararg types: Int): Flow<ChatItem> =
        if (types.isNotEmpty()) {
            events.filter { it.type in types }
        } else {
            events
        }

    override fun onItemSelected(event: ChatItem) {
        val trackedEvent = event as? Event
        if (trackedEvent != null) {
            // The event is marked handled before post, so post's own handled check skips the
            // dispatch and only emits to the flow.
            if (!trackedEvent.handled) {
                trackedEvent.handled = true
                post(event)
            }
        }
    }

    /**
     * A null scope falls back to the bus's own scope.
     */
    override fun collect(scope: CoroutineScope?, codes: IntArray, cb: (ChatItem) -> Unit) {
        AppHelpers.collectInScope(codeFlow(*codes), scope ?: this.scope, FunctionConsumer(cb))
    }

    override fun collectCodes(codes: IntArray, cb: (ChatItem) -> Unit) {
        AppHelpers.collectInScope(codeFlow(*codes), scope, FunctionConsumer(cb))
    }

    override fun collectCode(code: Int, function: (ChatItem) -> Unit) {
        AppHelpers.collectInScope(c0_2(events.filter { it.type == code }, 1), scope, FunctionConsumer(function))
    }

    override fun emit(event: ChatItem) {
        synchronized(this) {

            val existingEvent = eventsByType.get(event.type)

            // Merge into a pending event of the same type, or post this one after a short delay
            if (existingEvent != null) {
                existingEvent.accept(event)
            } else {
                eventsByType.put(event.type, event)

                scope.launch {
                    delay(200)

                    // Removal takes the same lock as emit, so a concurrent emit either merges
                    // before removal or opens a new 200 ms window.
                    synchronized(this@PttEventBus) {
                        eventsByType.remove(event.type)
                    }
                    post(event)
                }
            }
        }
    }

    override fun collectAll(scope: CoroutineScope?, cb: (ChatItem) -> Unit) {
        AppHelpers.collectInScope(codeFlow(), scope ?: this.scope, FunctionConsumer(cb))
    }

    override fun post(event: ChatItem) {

        // Launched, so post returns before collectors receive the event.
        scope.launch { events.emit(event) }

        val trackedEvent = event as? Event
        if (trackedEvent != null) {
            if (!trackedEvent.handled) {
                trackedEvent.handled = true
                d0_2.h?.dispatch(event)
            }
        }
    }
}
