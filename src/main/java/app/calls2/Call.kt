package app.calls2

import app.messages.Message2

interface Call {

    fun getMessages(): List<Message2>

    fun getDisplayName(): String

    fun reset()

    fun getStartTime(): Long

    /**
     * Nullable, matching setEndReason, which accepts null.
     */
    fun getEndReason(): String?

    fun incrementMessageCount(messageId: Int? = null)

    /** A message of the call arrived; its id (the message's priority) is counted once. */
    fun updatePriority(messageId: Int) = incrementMessageCount(messageId)

    /** Marks the call as updated now (reset moves its last update to the current time). */
    fun touch() = reset()

    /** The dispatcher who took the call, kept as the call's display name. */
    fun assignDispatcher(username: String) = setDisplayName(username)

    fun getLastUpdate(): Long

    fun getId(): Long

    fun getChannelName(): String

    fun getTransfers(): List<DispatchCallTransfer>

    fun setStartTime(startTime: Long)

    /**
     * Unlike getTransfers, which is never null, this list may be null rather than empty.
     */
    fun getPendingTransfers(): List<DispatchCallTransfer>?

    fun setMessageCount(newCount: Int)

    fun getMessageCount(): Int

    fun getNote(): String?

    fun getEndTime(): Long

    fun setDisplayName(displayName: String)

    fun setEndTime(endTime: Long)

    fun setStatus(callStatus: CallStatus)

    fun getStatus(): CallStatus

    fun getCallOptions(): CallAction

    fun notifyChanged()

    fun setEndReason(reason: String?)

    fun getCreatedTime(): Long

    /** The call came back to the queue after it was transferred (its call options are RETURNED). */
    val isReplay: Boolean get() = getCallOptions() == CallAction.RETURNED

    /** The call itself is in progress (status ACTIVE); such calls get a channel notification. */
    fun isSelfActive(): Boolean = getStatus() == CallStatus.ACTIVE
}
