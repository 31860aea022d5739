package app.contacts

import javax.inject.Inject

/**
 * The default contact that PTT talks to, with its lock and feature switches: the contact is the
 * one that the default-contact source (ContactManager2) chose from the account's default-contact
 * entry, and starting or resetting the tracker starts or resets that source.
 */
class DefaultContactTrackerImpl @Inject constructor(private val source: ContactSource2) : DefaultContactTracker, ContactSource2 by source {
    override val defaultContact: Contact? get() = source.currentContact
    @Volatile var locked = false
    @Volatile var disabled = false

    override fun isLocked(): Boolean = locked

    override fun isDisabled(): Boolean = disabled
}
