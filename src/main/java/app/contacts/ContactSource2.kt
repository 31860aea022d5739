/*
 * Supplies a current contact and an active flag, controlled through reset and start.
 */
package app.contacts

interface ContactSource2 {
    val currentContact: Contact?
    val isActive: Boolean
    fun reset()
    fun start()
}
