/*
 * Exposes a session's send state, covering its size, group size, connection, flags, retry count,
 * timestamps, deadline and message store. Setters cover the interval, timeout, deadline, pausing,
 * sending, state and the batch listener.
 */
package app.flow2

import app.batch.BatchListener
import app.groupsize.GroupSize
import app.groupsize.MessageStore

interface SessionState
{
	val size: Int
	val groupSize: GroupSize
	val isConnected: Boolean
	val flags: MutableMap<Int, Boolean>?
	val retryCount: Int
	val sentAt: Long
	val startTime: Long
	val deadline: Long
	val lastAck: Long
	val store: MessageStore?
	fun setInterval(interval: Long)
	fun isReady(): Boolean
	fun setTimestamp(timestamp: Long)
	fun setGroupSize(groupSize: GroupSize)
	fun setFlags(flags: MutableMap<Int, Boolean>?)
	fun setSending(sending: Boolean)
	fun setTimeout(timeout: Long)
	fun setDeadline(deadline: Long)
	fun setPaused(paused: Boolean)
	fun setState(state: Int)
	fun setListener(listener: BatchListener?)


	val listener: BatchListener?
}
