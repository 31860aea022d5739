package app.event

import app.contacts.Group2

/**
 * Id 197: an emergency of the channel began (active true) or ended.
 */
class EmergencyModeMessage(
    @JvmField val channel: Group2,
    @JvmField val emergencyId: String?,
    @JvmField val active: Boolean
) : Event(197)
