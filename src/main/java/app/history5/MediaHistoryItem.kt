/*
 * Models a history entry of type 8192 that records an emergency: whether it was started, how it
 * ended, a text label and a caption. The flag and send state travel through int slots 9 and 3, and
 * the caption travels through text slot 7. Because of this, the index-based accessors and the
 * activated and note properties read the same fields.
 */
package app.history5

import app.contacts.ChannelUser
import app.history3.SendState

class MediaHistoryItem : BaseEntry {

    private val mediaType: Int = 8192
    private val outgoing: Boolean
    override var text: String? = null
    override var caption: String? = null
        private set
    private var content: ChannelUser? = null
    private var flag: Boolean = false
    var sendState: SendState? = null

    constructor(outgoing: Boolean) : super() {
        this.outgoing = outgoing
        isLocal = true
    }

    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        text: String?,
        caption: String?,
        historyId: String,
        timestamp: Long,
        flag: Boolean,
        state: SendState?
    ) : super(timestamp, true, historyId) {
        this.outgoing = outgoing
        this.storageKey = storageKey
        isLocal = true
        this.content = content
        this.text = text
        this.caption = caption
        this.flag = flag
        this.sendState = state
    }

    /**
     * Leaves the flag false; the six-argument constructor below sets it true instead and leaves
     * text and send state null.
     */
    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        text: String?,
        caption: String?,
        historyId: String,
        timestamp: Long,
        state: SendState?
    ) : this(outgoing, storageKey, content, text, caption, historyId, timestamp, false, state)

    constructor(
        outgoing: Boolean,
        storageKey: String?,
        content: ChannelUser?,
        caption: String?,
        historyId: String,
        timestamp: Long
    ) : this(outgoing, storageKey, content, null, caption, historyId, timestamp, true, null)

    /**
     * Writes text, the label, not caption; caption is changed through setAddress or setStringAt(7,
     * …).
     */
    override fun setCaption(x: String?) { text = x }
    override fun isOutgoing(): Boolean = outgoing

    override fun getIntAt(i: Int): Int = when (i) {
        9 -> if (flag) 1 else 0
        // 1 when a state is set, 0 when it is null
        3 -> if (sendState != null) 1 else 0
        else -> 0
    }

    override fun getTextAt(i: Int): String? = when (i) {
        7 -> caption ?: ""
        else -> super.getTextAt(i)
    }

    override fun setOwner(owner: ChannelUser?) { content = owner }
    override fun setAddress(w: String?) { caption = w }
    override val label: String? get() = text
    /**
     * The display name is the caption, which text slot 7 reads back as an empty string when it is
     * null.
     */
    override fun getDisplayName(): String? = caption

    override fun setStringAt(i: Int, w: String?) {
        if (i == 7) caption = w else super.setStringAt(i, w)
    }

    /**
     * Round-trip example: any non-null state reads as 1 at slot 3, and setRange(3, 1) then stores
     * DISCONNECT, so only DISCONNECT comes back after a write through the slots.
     */
    override fun setRange(i: Int, i1: Int) {
        when (i) {
            9 -> flag = i1 != 0
            // 1 sets the disconnect state, any other value clears it
            3 -> sendState = if (i1 != 1) null else SendState.DISCONNECT
        }
    }

    /**
     * Lists exactly the int slots that getIntAt and setRange handle.
     */
    override fun isEnabledAt(i: Int): Boolean = i == 9 || i == 3
    override fun getType(): Int = mediaType
    /**
     * Adds text slot 7 to the base entry's special slots.
     */
    override fun isSpecialType(i: Int): Boolean = i == 7 || super.isSpecialType(i)
    override fun getLocation(): ChannelUser? = content

    /** Whether the entry records an emergency that was started: the flag. */
    val activated: Boolean get() = flag

    /** How the emergency ended: through a disconnect while that state is set, else no particular way. */
    val note: app.emergency.ExitMethod? get() = if (sendState == SendState.DISCONNECT) app.emergency.ExitMethod.DISCONNECT else null
}
