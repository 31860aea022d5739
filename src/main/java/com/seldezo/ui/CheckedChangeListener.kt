/*
 * Handles checkbox and switch toggles for several screens, with kind choosing the branch. Target
 * is cast to the type that branch expects, so a mismatched pair of kind and target throws
 * ClassCastException on the first toggle. Most branches write the new state into a setting, button
 * or channel connection, then ask the screen to refresh its views.
 */
package com.seldezo.ui

import android.widget.CompoundButton
import app.ui.AppServices
import app.bluetooth.BluetoothController
import app.dispatch2.ConfigEntry
import app.contacts.ContactManager
import contacts.Contact
import contacts.Group

/**
 * Kind 0 to 4 select the add-PTT, advanced-settings, photo-adapter, talk-screen and PTT-configure
 * branches; any other value treats target as a SigninActivity.
 */
class CheckedChangeListener(
    private val target: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as AddPttButtonActivity
                // With no scan-state entry the toggle is ignored entirely, so nothing is saved and
                // the scan keeps running.
                val entry = activity.scanState as ConfigEntry<Boolean>?
                if (entry != null) {
                    entry.value = isChecked
                    activity.updateAinaSwitch()
                    // The account is saved after the entry changes and before the scan stops, so
                    // the new value is stored even though the dialog is only refreshed afterwards.
                    activity.account.get().save()
                    (activity.bluetoothScannerProvider.get() as BluetoothController?)?.stopScan()
                    activity.updatePttButtons()
                    activity.updateDialogText()
                }
            }
            1 -> {
                val activity = target as AdvancedSettingsActivity
                if (activity.dependentOption != null) {
                    val config = activity.config
                    // The dependent option follows the switch only while the config's primary
                    // entry is not locked; a missing config also leaves it unchanged.
                    if (config != null && !config.primaryEntry().isLocked()) {
                        activity.dependentOption.setEnabled(isChecked)
                    }
                }
            }
            2 -> {
                val adapter = target as PhotoAdapter
                val contact = buttonView.getTag() as Contact?
                if (contact !is Group) return
                val group: Group = contact
                if (group.isUnavailable()) return
                // The checked state is not read here. Adapter mode 0 with a disconnected group
                // connects it, and mode 2 disconnects regardless of state. Mode 0 with an already
                // connected group, or any other mode, does nothing.
                if (adapter.mode != 0 || group.isConnected()) {
                    if (adapter.mode == 2) {
                        (AppServices.contactManagerProvider.get() as ContactManager).disconnectChannel(group, false, true)
                    }
                } else {
                    (AppServices.contactManagerProvider.get() as ContactManager).connectChannel(group, false, true)
                }
            }
            3 -> {
                val screen = target as TalkScreen
                val contact = screen.contact
                if (contact !is Group) return
                val manager = screen.contactManager
                // Here the switch maps directly: checked connects the shown group and unchecked
                // disconnects it. A non-group contact returns early.
                if (isChecked) {
                    manager.connectChannel(contact, false, true)
                } else {
                    manager.disconnectChannel(contact, false, true)
                }
            }
            4 -> {
                val activity = target as PttButtonConfigureActivity
                val button = activity.button
                // Writes and saves only when the value really changes, so a repeat callback with
                // the same state costs no save; pttButtons must be non-null.
                if (button.handleInBackground != isChecked) {
                    button.handleInBackground = isChecked
                    activity.pttButtons!!.save(button)
                }
            }
            else -> {
                val activity = target as SigninActivity
                // Only the flag and visibility change here; nothing is persisted.
                activity.meshEnabled = isChecked
                activity.updateViewVisibility()
            }
        }
    }
}
