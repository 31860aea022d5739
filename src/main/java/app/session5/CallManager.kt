/*
 * Keeps a synchronized list of Call objects, tracks one of them by id as the current call, and
 * turns each incoming call update into a CallAction. getCallAction inserts new calls or replaces
 * existing ones by id, then picks the action from the old and new status and from the enabled
 * flag, which setMuted and addAll set. Whenever the current call is selected, replaced or removed,
 * it is pushed into callsState, whose non-null values getCallsFlow exposes. Counters stored by
 * removeCall for an id are applied to that call when it is first added, and sort recounts pending
 * calls only while enabled is true.
 */
package app.session5

import app.calls2.Call
import app.calls2.CallAction
import app.calls2.CallList
import app.calls2.CallStatus
import app.flow.CombinedFlow
import app.flow.Flow
import app.flow.FlowFactory
import app.flow.MutableStateValue
import app.messages.Message2
import kotlinx.coroutines.flow.filterNotNull

class CallManager: CallList {
    /**
     * Set by setMuted and addAll and reported by hasActiveCalls; when true, new calls are not made
     * current automatically, getCallAction delegates to transferCall and resumeCall, and sort
     * keeps pendingCount up to date.
     */
    private var enabled = false
    private val calls = ArrayList<Call>()
    private val callsState: MutableStateValue<Call?> = FlowFactory.create(null)
    private val flowOfCalls: Flow<Call?> = CombinedFlow(callsState, 3)
    /**
     * Per-id counters raised by removeCall; an entry is consumed and applied through
     * setMessageCount when a call with that id is first added.
     */
    private val messageCounts = HashMap<Long, Int>()
    /**
     * Id of the current call, set only through setTimeout and returned by getTotalDuration; clear
     * and containsCall set it to -1 to deselect.
     */
    private var activeCallId: Long = -1L
    /**
     * enabled is false when this initializer runs, so the count starts at 0 and changes only
     * through sort.
     */
    private var pendingCount = if (!enabled) {
        0
    } else {
        calls.filter { x -> x.getStatus() == CallStatus.PENDING }.size
    }

    constructor ()

    override fun setMuted(muteSound: Boolean) {
        this.enabled = muteSound
    }

    override fun clear() {
        synchronized(this) {
            calls.clear()
            // The list is already empty here, so getFirstCall finds nothing and callsState keeps
            // its last published value.
            setTimeout(-1)
            sort()
        }
    }

    override fun setTimeout(timeout: Long) {
        synchronized(this) {
            activeCallId = timeout
            // Only a call already in the list is published; an id that is not present changes
            // activeCallId but leaves callsState untouched. The lock is reentrant, so the nested
            // lock in getFirstCall does not block.
            getFirstCall()?.let { callsState.updateState(null, it) }
        }
    }

    override fun getCallsFlow(): kotlinx.coroutines.flow.Flow<Call> {
        // The state starts as null before the first call; the flow carries only calls.
        return flowOfCalls.filterNotNull()
    }

    override fun getCallAction(call: Call): CallAction? {
        synchronized(this) {
            // Calls are matched by getId, not by equals, so an update with the same id and changed
            // fields replaces the stored instance.
            val existingIndex = calls.indexOfFirst { it.getId() == call.getId() }
            if (existingIndex == -1) {
                // An ended call that was never seen is neither stored nor reported.
                if (call.getStatus() == CallStatus.ENDED) {
                    return null
                }

                if (enabled && (call.getStatus() == CallStatus.ACTIVE ||
                    call.getStatus() == CallStatus.PENDING)
                ) {
                    call.notifyChanged()
                }

                calls.add(call)
                // A counter recorded earlier by removeCall for this id overwrites the call's
                // message count and is dropped from the map.
                messageCounts.remove(call.getId())?.let { call.setMessageCount(it) }

                // While disabled, each newly added call becomes the current one and is published,
                // e.g. adding id 7 and then id 9 leaves activeCallId at 9.
                if (!enabled) {
                    setTimeout(call.getId())
                }

                sort()
                // While enabled, the action is the call's getCallOptions if it is pending and null
                // otherwise.
                return if (enabled) transferCall(call) else CallAction.RECEIVED
            }

            val existingCall = calls[existingIndex]
            // existingCall keeps the previous status for the comparison below, after the new
            // instance takes its index.
            calls[existingIndex] = call
            sort()

            // Only an update to the current call is republished on callsState.
            if (call.getId() == activeCallId) {
                callsState.updateState(null, call)
            }

            // With an unchanged status, a disabled manager reports TRANSFERRED when two non-empty
            // display names differ ignoring case, e.g. "Desk A" to "desk b"; "Desk A" to "desk a"
            // or to an empty name gives null.
            if (existingCall.getStatus() == call.getStatus()) {
                if (!enabled) {
                    val existingName = existingCall.getDisplayName()
                    val newName = call.getDisplayName()
                    if (existingName.isNotEmpty() && newName.isNotEmpty() &&
                        existingName.lowercase() != newName.lowercase()
                    ) {
                        return CallAction.TRANSFERRED
                    }
                }
                return null
            }

            return when (call.getStatus()) {
                // While enabled, resumeCall gives ACCEPTED only if this call is not current and
                // there is no current call or it is not ACTIVE; otherwise null.
                CallStatus.ACTIVE -> {
                    call.notifyChanged()
                    if (enabled) resumeCall(call) else CallAction.ACCEPTED
                }

                CallStatus.ENDED -> {
                    // The ended current call stays current and in the list; on a CallRecord reset
                    // stamps endedAt.
                    if (call.getId() == activeCallId) {
                        call.reset()
                    }
                    CallAction.ENDED
                }

                CallStatus.PENDING -> CallAction.RETURNED
                CallStatus.ERROR -> CallAction.ERROR
                else -> null
            }
        }
    }

    override fun transferCall(pendingTransfer: Call): CallAction? {
        return if (pendingTransfer.getStatus() == CallStatus.PENDING) {
            pendingTransfer.getCallOptions()
        } else null
    }

    override fun resumeCall(ongoingTransfer: Call): CallAction? {
            return if (ongoingTransfer.getId() != activeCallId &&
                getFirstCall()?.getStatus() != CallStatus.ACTIVE
            ) {
                CallAction.ACCEPTED
            } else null
    }

    /**
     * Copies another list's calls, enabled flag and current id, read through getTotalDuration;
     * passing itself returns at once, since clearing first would empty the source before copying.
     */
    override fun addAll(other: CallList) {
        if (other === this) return

        synchronized(this) {
            calls.clear()
            calls.addAll(other.getCalls())
            enabled = other.hasActiveCalls()
            setTimeout(other.getTotalDuration())
            sort()
        }
    }

    /**
     * The identity check skips refilling the list from itself, and null leaves it empty. The
     * current id is kept, and its call from the new list, if any, is published.
     */
    override fun replaceCalls(calls: List<Call>?) {
        synchronized(this) {
            if (this.calls !== calls) {
                this.calls.clear()
                calls?.let { this.calls.addAll(it) }
                getFirstCall()?.let { callsState.updateState(null, it) }
                sort()
            }
        }
    }

    /**
     * Nothing is reordered: this only recounts PENDING calls into pendingCount, so while disabled
     * getCount keeps the last value counted while enabled.
     */
    override fun sort() {
        if (!enabled) return

        pendingCount = calls.filter {
            it.getStatus() == CallStatus.PENDING
        }.size
    }

    override fun getFirstCall(): Call? {
        synchronized(this) {
            return calls.firstOrNull { it.getId() == activeCallId }
        }
    }

    override fun getCalls(): List<Call> {
        synchronized(this) {
            // Returns a copy so callers can iterate without holding the lock.
            return calls.toList()
        }
    }

    override fun getMessages(): List<Message2> {
        return synchronized(this) {
            val allMessages = ArrayList<Message2>()
            for (call in calls) {
                // Messages are concatenated in list order, call by call.
                allMessages.addAll(call.getMessages())
            }
            allMessages
        }
    }

    override fun hasActiveCalls(): Boolean {
        return enabled
    }

    override fun filterCalls(filter: (Call) -> Boolean): List<Call> {
        synchronized(this) {
            // The predicate runs while the lock is held.
            return calls.filter { filter(it) }
        }
    }

    override fun findCall(filter: (Call) -> Boolean): Call? {
        synchronized(this) {
            return calls.firstOrNull { filter(it) }
        }
    }

    override fun getCount(): Int {
        return pendingCount
    }

    override fun getTotalDuration(): Long {
        return activeCallId
    }

    /**
     * The list is not touched: a counter for the id is raised, e.g. two calls for id 5 store 2,
     * which getCallAction applies as the message count when call 5 is first added.
     */
    override fun removeCall(callId: Long) {
        synchronized(this) {
            var count = messageCounts[callId] ?: 0
            messageCounts[callId] = count + 1
        }
    }

    override fun containsCall(callId: Long): Boolean {
        synchronized(this) {
            // Read before removal, because getFirstCall cannot find the call afterwards.
            val activeCall = getFirstCall()
            val removed = calls.removeAll { it.getId() == callId }

            // Removing the current call deselects it and republishes the removed instance with
            // status ENDED, so flow collectors see the end.
            if (activeCallId == callId) {
                setTimeout(-1)
                activeCall?.let {
                    it.setStatus(CallStatus.ENDED)
                    callsState.updateState(null, it)
                }
            }

            sort()
            return removed
        }
    }
}
