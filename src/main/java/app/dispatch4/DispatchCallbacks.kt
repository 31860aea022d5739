/*
 * Callbacks for dispatch view models. Only getRoleLabel and refresh must be implemented. The
 * Boolean hooks default to false, meaning not active or not handled, and onCallButton defaults to
 * doing nothing.
 */
package app.dispatch4

import app.calls2.AnalyticsMethod
import app.contacts.ChannelUser
import app.messages.VoiceInMessage

interface DispatchCallbacks {
	fun getRoleLabel(channelUser: ChannelUser): String?

	fun isDispatchActive(): Boolean {
		return false
	}

	fun handleError(channelUser: ChannelUser, analyticsMethod: AnalyticsMethod): Boolean {
		return false
	}

	fun handleMessage(message: VoiceInMessage): Boolean {
		return false
	}

	fun onCallButton(buttonPressed: Boolean) {}

	fun refresh()
}
