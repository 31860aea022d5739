package app.event

import app.contacts.Contact
import app.account2.ButtonType
import app.chat.PinnedMessage
import app.source.SourceInfo

/**
 * Id 82; contact and attributes may be null, but source is required.
 */
internal class SourceMessage(
    override val contact: Contact?,
    override val attributes: SourceInfo?,
    override val source: ButtonType
) : Event(82), PinnedMessage
