package app.contacts

import javax.inject.Inject

/** Holds the default contact and its lock and feature switches. */
class DefaultContactTrackerImpl @Inject constructor() : DefaultContactTracker {
    @Volatile override var defaultContact: Contact? = null
    @Volatile var locked = false
    @Volatile var disabled = false

    override fun isLocked(): Boolean = locked

    override fun isDisabled(): Boolean = disabled

    /** Sets the default contact unless a policy locked it; returns whether it changed. */
    fun setDefault(contact: Contact?): Boolean {
        if (locked) return false
        defaultContact = contact
        return true
    }
}
