package app.net

import app.account3.Account2
import app.clock.CancellableTask
import app.clock.UiRunner
import app.ui.Address2
import app.crypto.PublicKey2

interface ConnectionManager2 {
    fun isActive(): Boolean
    fun getNetwork(): String?
    fun getSigner(): PublicKey2?
    fun getCurrentAddress(): Address2
    /** The address that the session reaches the server at, as getCurrentAddress. */
    fun getAddress(): Address2 = getCurrentAddress()
    /**
     * Reports its outcome through the success and failure runnables rather than a return value;
     * either may be null, as may runner.
     */
    fun connect(
        status: Int,
        customStatusText: String?,
        language: String?,
        runner: UiRunner?,
        success: Runnable?,
        failure: Runnable?,
        cancel: CancellableTask?
    )
    fun isAuthorized(): Boolean
    fun isRegistered(): Boolean
    fun setCredentials(username: String, network: String?)
    fun removeCredentials(username: String, network: String?)
    fun setAddresses(addresses: List<Address2>?)
    fun updateAddresses(addresses: List<Address2>?)
    fun setAddress(busAddr: Address2)
    /**
     * Unlike connect, returns its result directly: an AbstractEndpoint for the given account,
     * username and network.
     */
    fun createConnection(
        account: Account2,
        clean: Boolean,
        username: String,
        network: String?,
        tls: Boolean,
        isOwnServer: Boolean,
        connectionId: String?,
        cancel: CancellableTask?
    ): AbstractEndpoint

    /** True when the account has no key pair of its own. */
    fun isNoKey(): Boolean

    /** The account's public key, or null when it has none. */
    fun getPublicKey(): PublicKey2?

    /** The public key of the server, or null before it is known. */
    fun getServerKey(): PublicKey2?

    fun hasSessionKey(): Boolean
}
