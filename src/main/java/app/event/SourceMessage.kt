package app.event

import app.contacts.Contact
import app.account2.ButtonType
import app.chat.PinnedMessage
import app.source.SourceInfo

/**
 * Id 82; contact may be null, but attributes and source are required.
 */
internal class SourceMessage(
    override val contact: Contact?,
    override val attributes: SourceInfo,
    override val source: ButtonType
) : Event(82), PinnedMessage
