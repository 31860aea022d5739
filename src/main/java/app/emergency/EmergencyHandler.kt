package app.emergency

import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.Group2
import app.ui.UiTarget
import org.json.JSONObject

/**
 * Contract for raising, tracking and ending emergencies. Callers pass the same ListenerAdapter
 * type to start, exit-request and exit calls.
 */
interface EmergencyHandler {
	fun init()
	val isEnabled: Boolean
	val isEmergencyEnabled: Boolean
	fun getEmergencyButtonType(): ShiftEventKind?
	val isActive: Boolean
	fun canEmergencyContact(contact: Contact?): Boolean
	fun isEmergencyChannel(channel: Contact?): Boolean
	val isSending: Boolean
	val isEmergencyPending: Boolean
	val isTransmitting: Boolean
	fun getContact(): Group2?
	fun getCurrentContact(): Group2?
	fun getCurrentEmergencyId(): String?
	fun isChannelEmergency(channel: Contact?): Boolean
	val isAudioSupported: Boolean
	/**
	 * customUiHandler defaults to null when callers do not supply their own UI handling.
	 */
	fun onEmergencyButtonDown(type: ShiftEventKind, customUiHandler: (() -> Unit)? = null)
	val isCountingDown: Boolean
	fun cancelEmergency()
	fun onEmergencyStarted(exitMethod: ListenerAdapter, contact: Contact?, subchannel: String?, channelUser: ChannelUser?, target: UiTarget?)
	fun onExitRequested(exitMethod: ListenerAdapter)
	/**
	 * When buttonType is omitted, the check is made as if the on-screen button was pressed.
	 */
	fun canStartEmergencyCountdown(buttonType: ShiftEventKind? = ShiftEventKind.SCREEN): Boolean
	fun exitEmergency(exitMethod: ListenerAdapter)
	val hasActiveEmergency: Boolean
	fun isOnEmergencyCall(): Boolean
	val emergencyEntries: List<EmergencyEntry>
	val emergencyAlerts: List<EmergencyAlert>
	fun parseEmergencyMessage(json: JSONObject, contact: Group2, author: ChannelUser?): String
	fun buildEmergencyMessage(json: JSONObject, contact: Group2, author: ChannelUser?): String
	fun onEmergencyReceived(contact: Contact, channelUser: ChannelUser, emergencyId: String, timestamp: Long)
	fun onEmergencyEnded(emergencyId: String)
	fun onInitiated(initiateResult: LayoutOrientation)
	fun onEmergencyResult(result: LayoutOrientation)

	/**
	 * A received location that carries an emergency id reports that emergency as started by its
	 * author; one without an id is no emergency.
	 */
	fun handleLocation(contact: Contact, author: ChannelUser, emergencyId: String?, timestamp: Long) {
		if (!emergencyId.isNullOrEmpty()) onEmergencyReceived(contact, author, emergencyId, timestamp)
	}

	/** Cancels the emergency with this id: the user's own active one ends emergency mode, an incoming one's alarm stops. */
	fun cancelAlarm(emergencyId: String) =
		if (emergencyId == getCurrentEmergencyId()) end(ShiftEventKind.SCREEN, null, null, null, null) else onEmergencyEnded(emergencyId)

	/** Whether an emergency is counting down to its start (see isEmergencyPending). */
	fun isPending(): Boolean = isEmergencyPending

	/** The emergency button was let go before the countdown ended: the pending emergency is called off. */
	fun releasePending() {
		if (isEmergencyPending) cancelEmergency()
	}

	/** The [source] button starts an emergency, as a press of the emergency button does. */
	fun start(source: EmergencySource) = onEmergencyButtonDown(source)

	/** The [source] button ends the active emergency: the user leaves emergency mode (onEmergencyStarted ends it). */
	@Suppress("UNUSED_PARAMETER")
	fun end(source: ShiftEventKind, contact: Contact?, subchannel: String?, channelUser: ChannelUser?, target: UiTarget?) =
		onEmergencyStarted(ExitMethod.EXIT, contact, subchannel, channelUser, target)
}
