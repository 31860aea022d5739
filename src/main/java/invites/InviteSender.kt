package invites

import contacts.Contact

/**
 * Sends an invite to [contact]. [source] names where the invite was started (for example
 * "banner"); [onSent] runs once the invite went out and [onError] when it could not be sent.
 */
interface InviteSender {
    fun sendInvite(contact: Contact, source: String, onSent: () -> Unit, onError: () -> Unit)
}
