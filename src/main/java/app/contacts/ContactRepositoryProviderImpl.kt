package app.contacts

import app.account3.Account2
import javax.inject.Inject

/**
 * Keeps one contact repository per account, by the account's id (its user name while it has no
 * id); the copies of an account share its repository, and a null account gets the repository of no
 * account.
 */
class ContactRepositoryProviderImpl @Inject constructor() : ContactRepositoryProvider {

    private val repositories = HashMap<String, ContactRepositoryImpl>()
    private val noAccount = ContactRepositoryImpl(null)
    /** Network addresses saved for users whose repository is not made yet, by lowercased name. */
    private val networkUrls = HashMap<String, String?>()

    private fun keyOf(account: Account2): String? =
        account.id.takeIf { it.isNotEmpty() }?.let { "id:$it" }
            ?: account.username.takeIf { it.isNotEmpty() }?.let { "user:" + it.lowercase() }

    override fun getCount(): Int = synchronized(repositories) { repositories.size }

    override fun forAccount(account: Account2?): ContactRepository = getOrCreate(account)

    override fun getOrCreate(account: Account2?): ContactRepository {
        if (account == null) return noAccount
        val key = keyOf(account) ?: return noAccount
        synchronized(repositories) {
            val repository = repositories.getOrPut(key) {
                ContactRepositoryImpl(account).also { created ->
                    networkUrls.remove(account.username.lowercase())?.let { created.networkUrl = it }
                }
            }
            // The newest copy of the account is the one that the repository reads.
            repository.owner = account
            return repository
        }
    }

    override fun saveNetworkUrl(username: String?, networkUrl: String?) {
        if (username == null) return
        synchronized(repositories) {
            val repository = repositories.values.firstOrNull { Contact.namesEqual(it.getUsername(), username) }
            if (repository == null) {
                networkUrls[username.lowercase()] = networkUrl
            } else {
                repository.networkUrl = networkUrl
                repository.saveState()
            }
        }
    }
}
