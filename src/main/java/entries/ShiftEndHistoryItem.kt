package entries

import app.clock.Clock
import app.contacts.ChannelUser
import app.crypto.CryptoEngine
import app.history5.BaseEntry
import app.ui.AppServices

/**
 * Type 8192 entry marking the end of a work shift; its only text slot (index 0) holds the details
 * that the history row shows under the "shift ended" label.
 */
class ShiftEndHistoryItem : BaseEntry {

    private val outgoing: Boolean
    private var content: ChannelUser? = null
    private var details: String? = null

    constructor(outgoing: Boolean) : super() {
        this.outgoing = outgoing
        isLocal = true
    }

    /**
     * Stamped with the current time and a freshly generated id.
     */
    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        details: String?
    ) : super(Clock.now(), true, (AppServices.cryptoProvider.get() as CryptoEngine).generateId()) {
        this.outgoing = outgoing
        this.storageKey = storageKey
        isLocal = true
        this.content = content
        this.details = details
    }

    fun getDetails(): String? = details

    override fun isOutgoing(): Boolean = outgoing

    override fun getTextAt(i: Int): String? = if (i == 0) details else null

    override fun setOwner(owner: ChannelUser?) { content = owner }

    override fun setStringAt(i: Int, subject: String?) {
        if (i == 0) this.details = subject
    }

    override fun getType(): Int = TYPE

    override fun getLocation(): ChannelUser? = content

    companion object {
        const val TYPE = 8192
    }
}
