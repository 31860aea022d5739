/*
 * History entry stamped with the current time under the given history id. Its type is always
 * 0x8000 and it is always enabled.
 */
package app.history5

import app.clock.Clock

class HistoryMessage : BaseEntry {

	constructor(historyId: String) : super(Clock.now(), true, historyId)

	override fun getType() = type

	fun isEnabled() = enabled

	private val type = 0x8000
	private val enabled = true

}
