/*
 * Models a history entry of type 4 that carries a text label, a duration and a flag. The flag is
 * exposed as int slot 3 (1 or 0) and is written back through setRange, where any nonzero value
 * means true. The duration changes only through setState. Every instance is local, and the full
 * constructor stamps the current clock time and a freshly generated id.
 */
package app.history5

import app.clock.Clock
import app.contacts.ChannelUser
import app.crypto.CryptoEngine
import app.ui.AppServices

class TimedHistoryItem : BaseEntry {

    private val outgoing: Boolean
    private var content: ChannelUser? = null
    override var text: String? = null
    private var flag: Boolean = false
    override var duration: Int = 0
        private set

    constructor(outgoing: Boolean) : super() {
        this.outgoing = outgoing
        isLocal = true
    }

    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        text: String?,
        flag: Boolean,
        duration: Int
    ) : super(Clock.now(), true, (AppServices.cryptoProvider.get() as CryptoEngine).generateId()) {
        this.outgoing = outgoing
        this.storageKey = storageKey
        isLocal = true
        this.content = content
        this.text = text
        this.flag = flag
        this.duration = duration
    }

    override fun setCaption(text: String?) { this.text = text }
    override fun isOutgoing(): Boolean = outgoing
    /**
     * Every slot other than 3 reads 0.
     */
    override fun getIntAt(i: Int): Int = if (i != 3) 0 else if (flag) 1 else 0
    override fun setOwner(owner: ChannelUser?) { content = owner }
    override fun setState(state: Int) { duration = state }
    override fun setRange(i: Int, i1: Int) {
        if (i == 3) flag = i1 != 0
    }
    override val label: String? get() = text
    override fun isEnabledAt(i: Int): Boolean = i == 3
    override fun getType(): Int = 4
    override fun getLocation(): ChannelUser? = content
}
