package com.seldezo.ui

/**
 * The channel connection task under the name that the contact actions use: kind 2 connects the
 * channel of that name, and kind 1 disconnects the given channel.
 */
typealias EmergencyTask = DispatchRunnable
