/*
 * Models a history entry of type 2048 whose only content is a subject. The subject is kept through
 * the base entry's setSubject and exposed as text slot 0, and other text slots read null. Every
 * instance is local, and the full constructor stamps the current clock time and a freshly
 * generated id before storing the subject.
 */
package app.history5

import app.clock.Clock
import app.contacts.ChannelUser
import app.crypto.CryptoEngine
import app.ui.AppServices

class SubjectHistoryItem : BaseEntry {

    private val outgoing: Boolean
    private var content: ChannelUser? = null

    constructor(outgoing: Boolean) : super() {
        this.outgoing = outgoing
        isLocal = true
    }

    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        subject: String?
    ) : super(Clock.now(), true, (AppServices.cryptoProvider.get() as CryptoEngine).generateId()) {
        this.outgoing = outgoing
        this.storageKey = storageKey
        isLocal = true
        this.content = content
        setSubject(subject)
    }

    override fun isOutgoing(): Boolean = outgoing

    override fun getTextAt(i: Int): String? = if (i == 0) subject else null

    override fun setOwner(owner: ChannelUser?) { content = owner }

    override fun setStringAt(i: Int, subject: String?) {
        if (i == 0) setSubject(subject)
    }

    override fun getType(): Int = 2048

    override fun isSpecialType(i: Int): Boolean = i == 0

    override fun getLocation(): ChannelUser? = content
}
