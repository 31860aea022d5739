package app.event

import app.chat.NoticeType
import app.contacts.Contact

/**
 * Id 45: a notice to show as a toast: its kind, the contact it is about, a subject and a body, and
 * a time in milliseconds. For NoticeType.TT_CUSTOM_TEXT the subject is the text itself.
 */
class TextItemEvent(
    @JvmField val type2: NoticeType,
    @JvmField val item: Contact?,
    @JvmField val subject: String?,
    @JvmField val body2: String?,
    @JvmField val time: Long
) : Event(45) {
    val text2: String? get() = subject
}
