package androidx.work.impl

import app.channel.ChatUser
import app.contact.Contact
import app.contacts.ContactDetails
import app.contacts.ContactSearchHandler
import app.net.ClientSession
import app.session.UserLookupRequest

/**
 * Runs one of several tasks chosen by kind, as a_2 and d_2 beside it do; the captured values are
 * cast per kind.
 */
class UserLookupCompletion : Runnable {
    // Selects which of the task bodies in run() is executed.
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    /**
     * Completion of a username search: the users that the lookup found for the query, merged with
     * the active account's contacts, go to the search callback.
     */
    constructor(
        request: UserLookupRequest,
        handler: ContactSearchHandler,
        onResult: (List<ContactDetails>?) -> Unit,
        connection: ClientSession,
        query: String
    ) {
        this.kind = 0
        this.first = request
        this.second = handler
        this.third = onResult
        this.fourth = connection
        this.fifth = query
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            else -> {
                val request = first as UserLookupRequest
                val handler = second as ContactSearchHandler
                val onResult = third as (List<ContactDetails>?) -> Unit
                val connection = fourth as ClientSession
                val found = request.target as ArrayList<Contact>
                // A lookup contact keeps the username as its name. Without an active account the
                // connection's account is used.
                val names = found.map { it.getName() ?: it.contactId }
                val account = handler.activeAccount() ?: connection.getAccount()
                // A user that the account's list holds is its entry there; any other is a new user of that name.
                onResult.invoke(names.filterNotNull().map { account.contactRepository.findUserByName(it) ?: ChatUser(it) })
            }
        }
    }
}
