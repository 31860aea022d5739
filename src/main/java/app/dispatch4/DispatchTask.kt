/*
 * Runnable whose action depends on kind. Kind 0 refreshes the call-active flags on a
 * DispatchViewModel2, and any other kind ends a ShiftManager's shift automatically.
 */
package app.dispatch4

import app.analytics.AnalyticsMethod
import app.chat.filter.ShiftManager

class DispatchTask(private val owner: Any, private val kind: Int) : Runnable {
	override fun run() {
		when (kind) {
			0 -> {
				(owner as DispatchViewModel2).apply {
					val active = isCallActive()
					callActiveLive.value = active
					// The end-call control stays hidden whenever no call is active.
					endCallHiddenLive.value = !active
				}
			}
			else -> {
				(owner as ShiftManager).endShift(AnalyticsMethod.AUTOMATIC, owner.resultCallback)
			}
		}
	}
}
