/*
 * Defines a media-stream PTT button account that is matched by id or name. It is long-pressable
 * and repeatable but not toggleable. Its connection state is a HeadsetProfileMonitor built from
 * the player controller's info on the first getState call, then kept in audioOutput and returned
 * on later calls.
 */
package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.ConnectableDevice
import app.account2.ConnectionState
import app.account2.HeadsetProfileMonitor
import app.ui.AppServices
import app.util.PriorityUtils
import audio.PlayerController

// PTT button which generate media stream input
class MediaPttButton: CloseSessionViewModel, ConnectableDevice
{
	constructor(id: String?, name: String?, mode: ButtonMode2, handleInBackground: Boolean)
		: super(id, name, mode, ButtonType.Media, handleInBackground)

	// Matched by its id or name, like the other buttons that are not a Bluetooth address.
	override fun compareNameAsId(): Boolean
	{
		return true
	}

	override fun isActive4(): Boolean
	{
		return true
	}

	override fun supportsButtons(): Boolean
	{
		return true
	}

	override fun clone(): Account2
	{
		val result = MediaPttButton (id, name, mode, handleInBackground)
		copyTo(result)
		return result
	}

	override val isToggleable: Boolean
		get()
		{
			return false
		}

	override val isLongPressable: Boolean
		get()
		{
			return true
		}

	override val isRepeatable: Boolean
		get()
		{
			return true
		}

	override fun matches(a: Account2?): Boolean
	{
		// Besides the base match, any other MediaPttButton counts as a match when both priorities
		// are equal after PriorityUtils.normalize.
		return (super.matches(a)) || (a is MediaPttButton &&
			PriorityUtils.normalize(getPriority()) == PriorityUtils.normalize(a.getPriority()))
	}

	override val isVisibleInSettings: Boolean
		get()
		{
			return true
		}

	override val hasPriority: Boolean
		get()
		{
			// Only a priority of exactly 0 means no priority.
			return getPriority() != 0
		}

	override val isAvailable: Boolean
		get()
		{
			return isReadOnly()
		}

	override fun equals(other: Any?): Boolean
	{
		// The other object must also be a MediaPttButton, so a base-class object with equal fields
		// is not equal.
		return ((other is MediaPttButton) && super.equals(other))
	}

	override fun isEditable(): Boolean
	{
		// Editable only while not yet configured.
		return !isConfigured
	}

	override fun getState(): ConnectionState
	{
		// Lazy creation: a null field builds the monitor once, and later calls reuse the stored
		// instance.
		var au = audioOutput
		if (au == null)
		{
			au = HeadsetProfileMonitor((AppServices.audioManagerProvider.get() as PlayerController).info)
			audioOutput = au
		}
		return au
	}
	private var audioOutput: HeadsetProfileMonitor? = null
}
