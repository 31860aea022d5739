package app.contacts

import app.account3.Account2
import contacts.ContactList
import contacts.ContactListProvider
import javax.inject.Inject

/**
 * Hands out each account's contact list as a view of the contact repository that
 * ContactRepositoryProvider keeps for that account. An argument that is not an account gets the
 * repository for no account.
 */
class ContactListProviderImpl @Inject constructor(
    private val repositories: ContactRepositoryProvider
) : ContactListProvider {

    override fun forAccount(account: Any?): ContactList {
        val repository = repositories.forAccount(account as? Account2)
        return object : ContactList {
            override fun findUser(name: String?): Contact? = repository.findUserByName(name)

            // Any kind of contact, user or channel; the name is compared without letter case.
            override fun findByName(name: String?): Contact? =
                repository.findContact { Contact.namesEqual(it.name, name) }

            override fun forEachContact(action: (Contact) -> Unit) = repository.forEachContact(action)
        }
    }
}
