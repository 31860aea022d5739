package historyitems

/** A voice message that this user sent, as its conversation's history keeps it. */
open class OutgoingVoiceMessage : VoiceMessage() {
    /** True once the server has taken the message. */
    var sent: Boolean = false

    override fun isOutgoing(): Boolean = true
}
