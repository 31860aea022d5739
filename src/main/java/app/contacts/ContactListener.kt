/*
 * Listener that receives updated contacts and says whether it accepts them.
 */
package app.contacts

interface ContactListener {
    fun onContactUpdated(updatedContact: Contact)
    fun isAccepting(): Boolean
}
