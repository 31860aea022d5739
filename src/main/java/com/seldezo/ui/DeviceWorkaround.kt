package com.seldezo.ui

/**
 * The service's device workaround drives the message LEDs through broadcast intents; the first
 * argument picks the intent set (0 for the red and green LED intents, 1 for the app's own).
 */
typealias DeviceWorkaround = LedBroadcaster
