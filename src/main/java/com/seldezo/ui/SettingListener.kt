package com.seldezo.ui

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/**
 * Watches one of the four settings that change how [Svc] presents itself. Kind 0 is the battery
 * optimization prompt, kind 1 the always-shown notification, kind 2 the overlay prompt, and any
 * other kind the service notification, whose contact part follows the expanded notification
 * setting.
 */
class SettingListener(private val kind: Int, private val service: Svc) : EntryObserver {

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        when (kind) {
            0 -> service.updateBatteryOptimizationNotification()
            1 -> service.onAlwaysShowNotificationChanged(changedEntry.value as? Boolean ?: false)
            2 -> service.updateOverlayNotification()
            else -> {
                service.serviceNotification?.enabled = changedEntry.value == true
                service.updateServiceNotification()
            }
        }
    }
}
