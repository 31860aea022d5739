package app.session

import app.history5.LocalMessage
import java.lang.ref.WeakReference

/**
 * Holds its OutgoingVoiceMessage only weakly, so a pending message does not keep it in memory.
 */
class MessageBuffer(context: OutgoingVoiceMessage) : LocalMessage() {
    @JvmField var fragments: List<ByteArray>? = null
    @JvmField var payload: ByteArray? = null
    @JvmField var strict: Boolean = false
    @JvmField val context: WeakReference<OutgoingVoiceMessage>

    init {
        this.context = WeakReference(context)
    }

    fun setStrict(value: Boolean) {
        this.strict = value
    }

    override fun isSendable(): Boolean {
        val context = this.context.get()
        if (super.isSendable()) {
            // Sendable if the base class allows it and the context is gone, not stopping,
            // finishing, not active, or in state 1.
            if (context == null || !context.stopping || context.finishing || !context.active || context.state == 1) {
                return true
            }
        }
        return false
    }

    override fun getFragments(): List<ByteArray>? {
        return this.fragments
    }

    override fun getPayload(): ByteArray? {
        return this.payload
    }

    override fun setFragments(list: List<ByteArray>?) {
        this.fragments = list
    }

    override fun setPayload(bs: ByteArray?) {
        this.payload = bs
    }

    /** Recording while its message has not stopped: being active alone also means picked for playback. */
    override fun isInProgress(): Boolean = isActive() && context.get()?.stopped == false

    fun isStrict(): Boolean {
        return this.strict
    }
}
