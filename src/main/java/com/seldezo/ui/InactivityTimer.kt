package com.seldezo.ui

/**
 * What the emergency dialog reports its showing, hiding and permission to: the screen's inactivity
 * timer, which must not time out while the dialog is up.
 */
typealias InactivityTimer = EmergencyListener
