/*
 * Models a marker history entry of type 32 that holds a text, shown as its label, and a
 * ChannelUser returned by getLocation. Every instance is marked local. The full constructor stamps
 * the current clock time and a freshly generated id, while the single-argument one leaves those to
 * the base entry.
 */
package app.history5

import app.contacts.ChannelUser
import app.clock.Clock
import app.crypto.CryptoEngine
import app.ui.AppServices

class MarkerHistoryItem : BaseEntry {

    private val outgoing: Boolean
    private var content: ChannelUser? = null
    override var text: String? = null

    constructor(outgoing: Boolean) : super() {
        this.outgoing = outgoing
        isLocal = true
    }

    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        text: String?
    ) : super(Clock.now(), true, (AppServices.cryptoProvider.get() as CryptoEngine).generateId()) {
        this.outgoing = outgoing
        this.storageKey = storageKey
        isLocal = true
        this.content = content
        this.text = text
    }

    override fun setCaption(text: String?) { this.text = text }
    override fun isOutgoing(): Boolean = outgoing
    override fun setOwner(owner: ChannelUser?) { content = owner }
    override val label: String? get() = text
    override fun getType(): Int = 32
    override fun getLocation(): ChannelUser? = content
}
