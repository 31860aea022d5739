/*
 * Holds one call's data behind the Call interface: id, channel user, note, messages and transfers
 * are fixed at construction, while status, display name, message count, end reason and two
 * timestamps can change. startTime and createdAt are computed once in init from the first
 * transfer, the first message and Clock.e(). Several accessors map to differently named fields,
 * such as getCreatedTime returning answeredAt. equals and hashCode cover every constructor value,
 * including the mutable status and display name, but not label, counts or timestamps.
 */
package app.session5

import app.calls2.Call
import app.calls2.CallAction
import app.calls2.CallStatus
import app.calls2.DispatchCallTransfer
import app.clock.Clock
import app.messages.Message2

class CallRecord (
    private val id: Long,
    @JvmField var status: CallStatus,
    private val user: String,
    private var dispatcher: String,
    private val extra: String? = null,
    private val messages: List<Message2> = emptyList(),
    private val transfers: List<DispatchCallTransfer> = emptyList()
) : Call {

    /**
     * Read and written as the end reason through getEndReason and setEndReason.
     */
    var label: String? = null
    private val startTime: Long
    private var messageCount: Int
    private val createdAt: Long
    /**
     * -1 until notifyChanged or setStartTime sets it; returned by getCreatedTime.
     */
    var answeredAt: Long = -1L
    /**
     * -1 until reset or setEndTime sets it; returned by getLastUpdate.
     */
    var endedAt: Long = -1L

    init {
        // The id stands in when there are no transfers, and Long.MAX_VALUE when there are no
        // messages so it never wins minOf; e.g. first transfer at 500 and first message at 300
        // give startTime 300.
        val firstB = transfers.firstOrNull()?.ts ?: id
        val firstMsg = messages.firstOrNull()?.getTimestamp() ?: Long.MAX_VALUE
        startTime = minOf(firstB, firstMsg)
        // Starts at the message list size and later changes only through setMessageCount and
        // incrementMessageCount.
        messageCount = messages.size
        createdAt = Clock.e()
    }

    // Implement Call interface methods
    override fun getId(): Long = id

    override fun getStatus(): CallStatus = status

    override fun getChannelName(): String = user

    override fun getDisplayName(): String = dispatcher

    override fun getNote(): String? = extra

    /**
     * getPendingTransfers is null only with fewer than two transfers, so two or more give RETURNED
     * even when none is pending.
     */
    override fun getCallOptions(): CallAction = if (getPendingTransfers() == null) CallAction.RECEIVED else CallAction.RETURNED

    override fun getTransfers(): List<DispatchCallTransfer> = transfers

    // Pairs every transfer without a target with the target of the transfer before it
    override fun getPendingTransfers(): List<DispatchCallTransfer>? {
        // Example: transfers [A@1, null@2, B@3, ""@4] yield [A@2, B@4]; with two or more transfers
        // and none qualifying the result is empty, not null.
        if (transfers.size <= 1) return null

        return transfers.foldIndexed(mutableListOf<DispatchCallTransfer>()) { i, acc, transfer ->
            if (transfer.dispatcher.isNullOrEmpty() && i > 0) {
                val previous = transfers[i - 1].dispatcher
                if (!previous.isNullOrEmpty()) {
                    acc.add(DispatchCallTransfer(previous, transfer.ts))
                }
            }
            acc
        }
    }

    override fun getMessages(): List<Message2> = messages

    override fun getMessageCount(): Int = messageCount

    override fun getStartTime(): Long = startTime

    /**
     * The first message's timestamp when there is one, otherwise the construction time.
     */
    override fun getEndTime(): Long = messages.firstOrNull()?.getTimestamp() ?: createdAt

    override fun getCreatedTime(): Long = answeredAt

    override fun getLastUpdate(): Long = endedAt

    override fun getEndReason(): String? = label

    // Implement setters
    override fun setDisplayName(name: String) {
        dispatcher = name
    }

    override fun setStartTime(time: Long) {
        answeredAt = time
    }

    override fun setEndTime(time: Long) {
        endedAt = time
    }

    override fun setMessageCount(count: Int) {
        messageCount = count
    }

    override fun setStatus(newStatus: CallStatus) {
        status = newStatus
    }

    override fun reset() {
        endedAt = Clock.e()
    }

    // Counts a new message unless it is already one of the call's messages
    override fun incrementMessageCount(id: Int?) {
        // Each message's getPriority is compared with id; e.g. with priorities 1 and 2, id 2
        // leaves the count and id 3 raises it by one.
        val exists = messages.any { it.getPriority() == id }
        if (!exists) messageCount += 1
    }

    override fun setEndReason(reason: String?) {
        label = reason
    }

    override fun notifyChanged() {
        answeredAt = Clock.e()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallRecord) return false
        return id == other.id &&
                status == other.status &&
                user == other.user &&
                dispatcher == other.dispatcher &&
                extra == other.extra &&
                messages == other.messages &&
                transfers == other.transfers
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + dispatcher.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + messages.hashCode()
        result = 31 * result + transfers.hashCode()
        return result
    }

    override fun toString(): String = "$id from $user"
}
