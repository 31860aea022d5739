/*
 * Is told when one channel changes and when a sync finishes.
 */
package app.contacts

interface ChannelListener {
    fun onChannelChanged(channel : Group2)

    fun onSyncComplete()
}
