/*
 * A side-sheet entry for a Bluetooth audio device. The base item gets the device name, a details
 * key only when there is no name, and a checked icon only when the entry is selected. Equality and
 * hashing both use exactly the selected flag and the name, so they stay consistent.
 */
package com.seldezo.ui

import app.resources.ViewIds

class BluetoothMenuItem(
    private val isSelected: Boolean,
    val deviceName: String?,
) :
    AbstractSideSheetItem(
        ViewIds.menu_audio_bluetooth,
        deviceName,
        if (deviceName != null) "" else "details_bluetooth",
        "ic_bluetooth_audio",
        if (isSelected) "checked_16" else null,
        32,
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BluetoothMenuItem) return false

        // Two entries count as equal only when both the selection flag and the device name match;
        // names are compared with ==, so two null names match.
        if (isSelected != other.isSelected) return false
        if (deviceName != other.deviceName) return false

        return true
    }

    /**
     * This combines the same two fields that equals compares; a null name adds 0, so entries that
     * are equal always hash alike.
     */
    override fun hashCode(): Int = 31 * isSelected.hashCode() + (deviceName?.hashCode() ?: 0)

    override fun toString(): String {
        return "Bluetooth(isSelected=$isSelected, deviceName=$deviceName)"
    }

}
