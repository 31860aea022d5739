/*
 * Dagger assisted factory that builds a CallEventReporter for a channel name.
 */
package app.calls

@dagger.assisted.AssistedFactory
interface ChannelLookup {
    fun findChannel(channelName: String?): CallEventReporter
}
