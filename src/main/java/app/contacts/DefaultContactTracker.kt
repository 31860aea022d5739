package app.contacts

/**
 * The default contact that PTT talks to when nothing else is selected. Locked: a policy set it and
 * the user cannot change it. Disabled: the feature is off for the account.
 */
interface DefaultContactTracker {
    val defaultContact: Contact?
    fun isLocked(): Boolean
    fun isDisabled(): Boolean
}
