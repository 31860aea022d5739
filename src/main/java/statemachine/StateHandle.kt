/*
 * An Event that carries a StateStore and can apply a payload map.
 */
package statemachine

import platform.Event

interface StateHandle : Event {
    val state : StateStore
    fun applyPayload(payload:Map<String,Any?>):Boolean
}
