package historyitems

import channels.UserRef

/** A received voice message of a conversation's history, with the user who sent it. */
open class IncomingVoiceMessage : VoiceMessage() {
    var author: UserRef? = null

    override fun isOutgoing(): Boolean = false
}
