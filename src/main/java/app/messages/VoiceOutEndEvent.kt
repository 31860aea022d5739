package app.messages

import app.contacts.Contact

/**
 * End of an outgoing voice message with its duration and the reason it ended.
 */
data class VoiceOutEndEvent(
    val contact: Contact,
    val duration: Long,
    val reason: ContactEntry
) {
    /**
     * duration is printed as a raw Long, with no unit attached.
     */
    override fun toString(): String =
        "VoiceOutEnd(contact=$contact, duration=$duration, reason=$reason)"
}
