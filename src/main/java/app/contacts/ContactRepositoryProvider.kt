package app.contacts

import app.account3.Account2

interface ContactRepositoryProvider {

    fun getCount(): Int

    /**
     * Both lookups accept a null account and always return a repository.
     */
    fun forAccount(account: Account2?): ContactRepository

    fun getOrCreate(account: Account2?): ContactRepository

    fun getRepository(account: Account2?): ContactRepository = forAccount(account)

    /** Sets up the account's repository ahead of use, so its contacts can load. */
    fun initAccount(account: Account2?) {
        getOrCreate(account)
    }

    /**
     * Either argument may be null.
     */
    fun saveNetworkUrl(
        username: String?,
        networkUrl: String?
    )
}
