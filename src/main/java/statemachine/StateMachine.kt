/*
 * Declares an identified reducer that maps a StatsProvider and an optional Conversation to the
 * next Conversation, with queries on Events and the lists of names it exposes.
 */
package statemachine

import app.tracking.StatsProvider
import platform.Event

interface StateMachine {
    fun identifier(): String
    fun reduce(event: StatsProvider, state: Conversation?):Conversation?
    fun eventNames(): List<String>
    fun stateNames(): List<String>
    fun propertyNames(): List<String>
    fun expandEvent(event: StatsProvider):List<StatsProvider>?
    fun properties(event: Event, state: Conversation?): Map<String, Any>?
    fun matches(event: Event, state: Conversation?): Boolean?
    fun onEvent(event: Event)
    fun results(event: Event, state: Conversation?): List<Any>?
    fun triggerNames(): List<String>
    fun targetNames(): List<String>
    fun tagNames(): List<String>
}
