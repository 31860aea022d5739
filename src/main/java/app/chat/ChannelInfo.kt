package app.chat

/**
 * Contact settings variant that adds a label string, which is never null.
 */
interface ChannelInfo : ContactSettings {
    override val label: String
}
