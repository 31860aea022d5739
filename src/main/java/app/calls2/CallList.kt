/*
 * A channel's collection of calls. It can be searched and filtered by predicate, sorted, replaced,
 * merged with another list, cleared and also read as a Flow. Transfer, resume and action lookup
 * each return a CallAction, or null.
 */
package app.calls2

import app.messages.Message2
import kotlinx.coroutines.flow.Flow

interface CallList {

    fun getMessages(): List<Message2>

    fun hasActiveCalls(): Boolean

    fun findCall(predicate: (Call) -> Boolean): Call?

    fun clear()

    fun setTimeout(remainingSeconds: Long)

    fun getCount(): Int

    fun removeCall(id: Long)

    fun sort()

    fun transferCall(call: Call): CallAction?

    fun getFirstCall(): Call?

    fun addAll(other: CallList)

    fun replaceCalls(updatedCalls: List<Call>?)

    fun getCallAction(call: Call): CallAction?

    fun setMuted(newMuted: Boolean)

    fun containsCall(id: Long): Boolean

    fun getCallsFlow(): Flow<Call>

    fun getCalls(): List<Call>

    fun resumeCall(call: Call): CallAction?

    fun getTotalDuration(): Long

    fun filterCalls(predicate: (Call) -> Boolean): List<Call>
}
