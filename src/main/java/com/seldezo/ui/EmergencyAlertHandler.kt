package com.seldezo.ui

/**
 * Plays the alerts of incoming emergencies; cancel stops every alert that is still sounding or
 * scheduled, as when the service stops its jobs.
 */
interface EmergencyAlertHandler {
    fun cancel()
}
