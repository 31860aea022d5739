/*
 * Base class for dispatch view models that gives them one shared role label, and marks it final so
 * subclasses cannot change it.
 */
package app.dispatch4

import androidx.lifecycle.ViewModel
import app.contacts.ChannelUser
import app.localization.LocalizedStrings

abstract class DispatchViewModel(private val languageManager: LocalizedStrings) : ViewModel(), DispatchCallbacks {
	final override fun getRoleLabel(channelUser: ChannelUser): String? {
		// Admins get the localized dispatcher label, and every other user gets no label.
		return if (channelUser.isAdmin()) (languageManager.getString("dispatch_label_dispatcher")) else null
	}
}
