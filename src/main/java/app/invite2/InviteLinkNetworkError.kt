package app.invite2

/**
 * The invite link could not be fetched because the network failed.
 */
object InviteLinkNetworkError : InviteLinkResult() {
    override fun toString(): String = "NetworkError"
}
