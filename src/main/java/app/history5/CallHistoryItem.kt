package app.history5

import app.channel.ChannelUserImpl
import app.channel.FunctionEntry
import app.contacts.ChannelUser
import app.contacts.Contact

/**
 * Entry whose type is passed in; the long constructor derives the location from the caller and
 * label.
 */
class CallHistoryItem(
    historyId: String,
    private val outgoing: Boolean,
    timestamp: Long,
    private val type: Int
) : BaseEntry(timestamp, outgoing, historyId) {

    var content: ChannelUser? = null
    override var text: String? = null

    constructor(
        type: Int,
        contact: Contact,
        caller: String,
        label: String?,
        owner: ChannelUser?,
        outgoing: Boolean,
        position: Long,
        timestamp: Long,
        historyId: String
    ) : this(historyId, outgoing, timestamp, type) {
        // For outgoing type 131072, a non-empty caller becomes the location, paired with the label
        // when one is present; 1048576 and 2097152 keep the owner only if it is a ChannelUserImpl,
        // else null.
        if (outgoing) {
            when (type) {
                131072 -> {
                    content = if (caller.isEmpty()) {
                        null
                    } else if (label == null || label.isEmpty()) {
                        ChannelUserImpl(caller)
                    } else {
                        FunctionEntry(caller, label)
                    }
                }
                1048576, 2097152 -> {
                    content = owner as? ChannelUserImpl
                }
            }
        }
        // These types replace any location set above regardless of direction; an empty caller
        // gives null.
        if (type == 65536 || type == 262144 || type == 524288) {
            // identity taken from the caller string
            content = if (caller.isNotEmpty()) {
                if (label == null || label.isEmpty()) ChannelUserImpl(caller)
                else FunctionEntry(caller, label)
            } else null
        }
        isLocal = true
        // The caller string also becomes the text returned by getLabel.
        text = caller
        storageKey = contact.name
        setLabel(label)
        this.position = position
    }

    override fun setCaption(text: String?) { this.text = text }
    override fun isOutgoing(): Boolean = outgoing
    override fun setOwner(owner: ChannelUser?) { content = owner }
    override val label: String? get() = text
    override fun getType(): Int = type
    override fun getLocation(): ChannelUser? = content
    /** The name of the call's user, null when the entry has none. */
    fun getUserName(): String? = content?.getName()
    /** The caller's shown name, which a call entry keeps beside the caller's user name (see the long constructor's label). */
    val audioChatType: String? get() = content?.getDisplayName()
    /** The entry type that the constructor was given. */
    val entryType: Int get() = type
}
