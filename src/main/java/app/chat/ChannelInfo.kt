package app.chat

/**
 * Contact settings variant that adds a label string, which is never null.
 */
interface ChannelInfo : ContactSettings {
    override val label: String

    /** How many entries the item counts; lists of such items order by it before the label. */
    val count: Int
}
