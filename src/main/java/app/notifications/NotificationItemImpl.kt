/*
 * Holds one notification entry and builds its one-line title. formatTitle first chooses the body
 * text, then wraps it with a display name through a localized template. The message attached by
 * setMessage changes both isMuted and which name builder formatTitle uses, so it should be set
 * before the title is built.
 */
package app.notifications

import app.contacts.ChannelUser
import app.core3.ParseUtils
import app.history4.HistoryTextBuilder
import app.jobs.NotificationItem
import app.localization.LocalizedStrings
import app.messages.DisplayNameBuilder
import app.messages.Message2
import app.messages.TranslatedText

internal data class NotificationItemImpl(
    override val type: Int,
    private val author: ChannelUser?,
    override val timestamp: Long,
    override val text: String?,
    private val locale: LocalizedStrings,
    override val id: String?
) : NotificationItem
{
    override var message: Message2? = null
        private set
    @JvmField var read = false

    override val contact: ChannelUser? get() = author

    private val names = lazy { NotificationAuthorNameData.dataFor(author) }

    override val isRead: Boolean get() = read
    // True only when the attached message is a TranslatedText whose original text is non-null.
    override val isMuted: Boolean get() = (message as? TranslatedText)?.getOriginalText() != null

    override fun setRead(value: Boolean) { read = value }
    override fun setMessage(value: Message2?) { message = value }

    override fun formatTitle(
        baseText: String?,
        didAuth: Boolean,
        builder: DisplayNameBuilder,
        isChildItem: Boolean
    ): String {
        // Types 8 and 4096 go through HistoryTextBuilder; other types use the raw text. A null or
        // empty result falls to the per-type fallback, so type 1 with empty text gives the audio
        // string, and type 4096 gives "".
        val messageText = when (type) {
            8,
            4096 -> HistoryTextBuilder.buildItem(
                linkType = baseText,
                skipLinks = didAuth,
                rawMessage = text,
                historyItem = null,
                precomputedLinks = null,
                allowEmptyLinks = true,
                isSignInEnabled = true,
                strings = locale,
                callback = HistoryTextBuilder::produceNotificationText
            )?.toString()
            else -> text
        }?.takeUnless { it.isEmpty() } ?: when (type) {
            // Fallback text when the item itself has none
            8 -> locale.getString("notification_image_message")
            1 -> locale.getString("notification_audio_message")
            2 -> locale.getString("default_call_alert_text")
            512 -> locale.getString("notification_location_message")
            else -> ""
        }

        // With a message attached, the child-item name is used; otherwise the author's name is
        // used.
        val name = message.let {
            if (it != null) builder.constructChildItemDisplayName(it, isChildItem)
            else builder.constructAuthorDisplayName(author)
        }?.getDisplayText()

        // A null name leaves the body bare. Otherwise %value% is replaced ignoring case and %name%
        // is replaced matching case.
        val body = when (name) {
            null -> messageText
            else -> locale.getString("notification_channel_message")
                .replace("%name%", name)
                .replace("%value%", messageText, ignoreCase = true)
        }
        return ParseUtils.multilineToSingleLine(body).orEmpty()
    }
}
