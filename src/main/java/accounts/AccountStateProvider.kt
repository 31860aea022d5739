package accounts

/**
 * Gives the read state that is kept for each account.
 */
fun interface AccountStateProvider {
    fun forAccount(account: app.account3.Account2): AccountReadState
}

/** The channel read times of one account. */
interface AccountReadState {
    fun getChannelReadTimes(): List<ChannelReadTime>
    fun setChannelReadTime(channelName: String, time: Long)
    /** Whether the account's server supports conversations. */
    fun isConversationsSupported(): Boolean
}
