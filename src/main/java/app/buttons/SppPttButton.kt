/*
 * Open Bluetooth SPP button account matched by its address id rather than its name. It is
 * long-pressable but neither toggleable nor repeatable. Its connection state is not cached: every
 * getState call builds a new ProfileStateMonitor from the id and the SPP client provider, and
 * isConnected and disconnect also work through that provider.
 */
package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.ConnectableDevice
import app.account2.ProfileStateMonitor
import app.bluetooth.BluetoothHost
import app.session.BaseContact
import app.ui.AppServices

// PTT button which can recognize external SPP devices
open class SppPttButton : BaseContact, ConnectableDevice
{
	constructor(id: String?, name: String?, mode: ButtonMode2, lastConnectTime: Long, lastDisconnectTime: Long, handleInBackground: Boolean)
		: super(id, name, mode, ButtonType.BluetoothSpp, lastConnectTime, lastDisconnectTime, handleInBackground)

	// Like the other Bluetooth buttons, an SPP device is matched by its address id, not its name.
	override fun compareNameAsId(): Boolean
	{
		return false
	}

	override fun isActive4(): Boolean
	{
		return true
	}

	override fun supportsButtons(): Boolean
	{
		return true
	}

	// This base version returns channel 0 for any input, including null; subclasses may override
	// it.
	open fun getChannel(c: String?): Int {
		return 0
	}

	override val isToggleable: Boolean
		get()
		{
			return false
		}

	override fun clone(): Account2
	{
		// Passes both connect timestamps so the copy keeps them; copyTo fills in the rest.
		val result = SppPttButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground)
		copyTo(result)
		return result
	}

	override fun isEditable(): Boolean
	{
		// Editable whenever available, which this class sets to true.
		return available
	}

	override val isLongPressable: Boolean
		get()
		{
			return true
		}

	override val isVisibleInSettings: Boolean
		get()
		{
			return true
		}

	override fun getDisplayName(): String?
	{
		return name
	}

	override fun isConnected(): Boolean
	{
		return getState().isConnected()
	}

	override fun getState(): ProfileStateMonitor
	{
		// The provider is fetched anew on each call, so the state reflects the current SPP host.
		val provider = AppServices.sppClientProvider.get() as BluetoothHost
		return ProfileStateMonitor(id, provider)
	}

	override fun equals(other: Any?): Boolean
	{
		// The other object must also be an SppPttButton before the base comparison runs.
		return ((other is SppPttButton) && super.equals(other))
	}

	override val isRepeatable: Boolean
		get()
		{
			return false
		}

	// Only hands this button's id to the SPP host's onDeviceUpdated; nothing else is closed here.
	override fun disconnect()
	{
		(AppServices.sppClientProvider.get() as BluetoothHost).onDeviceUpdated(id)
	}

	override val available: Boolean = true
}
