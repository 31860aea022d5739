/*
 * Decides whether a contact can be chosen as a recipient. It returns the alert result and fills
 * two optional out-flags and an optional message. Only users and channels pass; any other contact
 * sets the alert flag false and returns false. A first check works out whether sending is possible
 * now and may write a sign-in toast. Users are then judged by the alert setting, echo status, a
 * capability, pending authorisation and whether they are the signed-in user. Channels are judged
 * by admin role, moderation or staleness, sendability, emergency state and status.
 */
package com.seldezo.ui

import app.localization.LocalizedStrings
import app.dispatch2.ConfigStore
import app.history3.MessageStore
import app.account3.AccountManager2
import app.ui.OnlineStateManager
import app.net.ClientSession
import app.emergency.EmergencyHandler
import app.ui.ContactNameFormatter
import app.clock.BoolRef
import text.TextHolder
import contacts.Contact
import app.contacts.Group2
import app.contacts.ChatCapability
import app.channel.Channel
import app.channel.ChatUser

class SendPermissionChecker(
	val languageManager: LocalizedStrings,
	val config: ConfigStore,
	val stateStore: MessageStore?,
	val accounts: AccountManager2,
	val onlineStateManager: OnlineStateManager,
	val networkEnvironment: ClientSession,
	val emergency: EmergencyHandler,
	val displayNames: ContactNameFormatter) : ContactEnableChecker {

	override fun canSelectContact(contact: Contact, outputEnable: BoolRef?, message: TextHolder?, isAlert: Boolean, isLocation: Boolean, outputAlert: BoolRef?): Boolean {
		val isUser = contact is ChatUser
		if (!isUser && contact !is Channel) {
			outputAlert?.value = false
			return false
		}
		val isEnabled = config.getAllowCallAlertMessage().value as Boolean
		val paused = onlineStateManager.isCallPaused
		val online: Boolean
		// While calls are paused, online is true. Otherwise online is false when there is no
		// message store. It is also false for a non-alert when the contact is callable, has a
		// non-zero type, or has an offline message limit of at most 0. Negative limits are
		// clamped, so a limit of -3 becomes 0 and counts.
		if (!paused && (stateStore == null || !isAlert && (if (onlineStateManager.isCallPaused) !isUser
				else contact.isCallable() || contact.type != 0
				|| Math.max((config.getOfflineMessageLimit().value as Number).toInt(), 0) <= 0))) {
			if (message != null) {
				if (isLocation) {
					message.text = languageManager.getString("toast_location_send_sign_in").replace("%name%",
						displayNames.getDisplayName(contact, null, true) ?: "", false)
				}
				else {
					message.text = languageManager.getString("toast_alert_send_sign_in").replace("%name%",
						displayNames.getDisplayName(contact, null, true) ?: "", false)
				}
			}
			online = false
		} else {
			online = true
		}
		if (isUser) {
			val user = contact as ChatUser
			val username = networkEnvironment.getUsername()
			val isSelf = Contact.namesEqual(user.name, username)
			val isReachable = !user.echoUser && !user.getChildren().contains(ChatCapability.DIRECT_NON_VOICE_MESSAGE)
			val enableAlert = isEnabled && isReachable && !user.awaitingAuth && !isSelf
			outputAlert?.value = enableAlert
			// For users, the enable flag is just the online result computed above.
			outputEnable?.value = online
			return enableAlert
		}
		val c = contact as Group2
		// For alerts, admins need a moderated channel and other users need a stale one.
		val allowed = if (accounts.getCurrent().isAdmin()) c.isModerated() else c.isStale()
		val enableAlert = isEnabled && allowed
		val sendable = c.isSendable()
		var enableSend: Boolean
		// enableSend ends false only when the channel is sendable while no emergency is active;
		// every other case leaves it true.
		if (!sendable || !emergency.isActive) {
			if (c.isSendable()) {
				enableSend = false
			} else {
				if (!c.isHidden3()) {
					c.isJoined()
				}
				enableSend = true
			}
		} else {
			enableSend = true
		}
		// Any status other than 2 blocks sending. A connect prompt is written only when no earlier
		// text, such as a sign-in toast, is already set, and the channel is not joined or this is
		// not an alert.
		if (c.status != 2) {
			if ((!c.isJoined() || !isAlert) && message != null && message.text == null) {
				message.text = languageManager.getString("toast_alert_send_connect_channel").replace("%name%",
					displayNames.getDisplayName(contact, null, true) ?: "", false)
			}
			enableSend = false
		} else {
			// With status 2, the alert flag is false only when the channel is sendable and no
			// emergency is active, matching the enableSend rule. Other statuses leave the alert
			// flag untouched.
			val alertAllowed = c.isSendable() && emergency.isActive || !c.isSendable()
			outputAlert?.value = alertAllowed
			// For a hidden channel, this text replaces any message written earlier.
			if (message != null && c.isHidden3()) {
				message.text = languageManager.getString("toast_channel_cant_send_alerts").replace("%channel%",
					displayNames.getDisplayName(contact, null, true) ?: "", false)
			}
		}
		outputEnable?.value = enableSend
		// The return value is the alert result, not enableSend.
		return enableAlert
	}
}
