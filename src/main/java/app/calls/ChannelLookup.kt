package app.calls

@me.b_2
interface ChannelLookup {
    /**
     * channelName may be null.
     */
    fun findChannel(channelName: String?): CallEventReporter
}
