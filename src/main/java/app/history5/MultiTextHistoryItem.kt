/*
 * Models a history entry of type 1024 that holds lines of text in text slot 0 and extra lines in
 * slot 9, plus a flag in int slot 3. Each set of lines is stored as an array and exposed as one
 * newline-joined string.
 */
package app.history5

import app.clock.Clock
import app.contacts.ChannelUser
import app.crypto.CryptoEngine
import app.photo.ImageUtils
import app.ui.AppServices

class MultiTextHistoryItem : BaseEntry {

    val outgoing: Boolean
    var content: ChannelUser? = null
    var lines: Array<String?>? = null
    var extraLines: Array<String>? = null
    private var flag: Boolean = false

    constructor(outgoing: Boolean) : super() {
        this.outgoing = outgoing
        isLocal = true
    }

    /**
     * A timestamp of zero or below is replaced by the current clock time.
     */
    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        lines: Array<String>?,
        extraLines: Array<String>?,
        flag: Boolean,
        timestamp: Long
    ) : super(
        if (timestamp <= 0) Clock.now() else timestamp,
        true,
        (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
    ) {
        this.outgoing = outgoing
        this.storageKey = storageKey
        isLocal = true
        this.content = content
        // Copies lines into a new array so that later edits to the caller's array do not reach
        // this entry; extraLines is kept as the same reference.
        this.lines = lines?.let { Array<String?>(it.size) { i -> it[i] } }
        this.extraLines = extraLines
        this.flag = flag
    }

    override fun isOutgoing(): Boolean = outgoing

    override fun getIntAt(i: Int): Int = if (i == 3) (if (flag) 1 else 0) else 0

    /**
     * Indexes other than 0 and 9 return null without consulting the base entry.
     */
    override fun getTextAt(i: Int): String? = when (i) {
        0 -> ImageUtils.joinNonEmpty("\n", lines) ?: ""
        9 -> {
            val extra = extraLines
            if (extra != null && extra.isNotEmpty()) extra.joinToString("\n") else ""
        }
        else -> null
    }

    override fun setOwner(owner: ChannelUser?) { content = owner }

    override fun setRange(i: Int, i1: Int) {
        if (i == 3) flag = i1 != 0
    }

    override fun setStringAt(i: Int, s: String?) {
        when (i) {
            0 -> lines = s?.let { ImageUtils.splitString(it, "\n") }
            9 -> {
                // Example: "a\nb" becomes ["a", "b"]; null or "" becomes an empty array, which
                // getTextAt(9) reads back as "".
                extraLines = if (s != null && s.isNotEmpty()) s.split("\n").toTypedArray() else emptyArray()
            }
        }
    }

    override fun isEnabledAt(i: Int): Boolean = i == 3

    override fun getType(): Int = 1024

    override fun isSpecialType(i: Int): Boolean = i == 0 || i == 9

    override fun getLocation(): ChannelUser? = content
}
